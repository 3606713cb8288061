/*
 * Pings the main Go domain from a background thread. Each failed ping flags the Go API info for
 * re-checking and asks APIUtil to change the Go API, then tries again. It runs at most one round
 * per Go API entry from ConfigUtil, and the first success ends the loop.
 */
package com.miremex.library;

import android.content.Context;

import java.io.IOException;

public class PingUtil {
    public static boolean pingGoApi(final Context context) {
        final ConfigUtil configUtil = new ConfigUtil(context);
        final String[] goapi = configUtil.getGoApi();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    for (int i = 0; i < goapi.length; i++) {
                        if (ping(StaticDataUtil.getMainGoDomain())) {
                            DebugUtil.i("PingUtil", StaticDataUtil.getMainGoDomain());
                            break;
                        } else {
                            configUtil.setIsShouldCheckUpGoApiInfo(true);
                            APIUtil.getApiUtil(context).changeGoApi();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Returns true at once, before any ping has run; the outcome is not passed back to the
        // caller.
        return true;
    }

    private static boolean ping(String ip) {
        boolean result = false;
        String host = ip;
        // A host:port value is cut to its host, since ping takes no port, so "host:8080" becomes
        // "host".
        if (host.contains(":"))
            host = host.split(":")[0];
        try {
            // Sends four echo requests with a 100-second deadline; waitFor blocks the worker
            // thread until ping exits, and only exit status 0 counts as reachable.
            Process p = Runtime.getRuntime().exec("ping -c 4 -w 100 " + host);
            int status = p.waitFor();

            if (status == 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (IOException | InterruptedException e) {
            result = false;
        }
        return result;
    }
}
