/*
 * Strips HTML markup from a string, keeping line breaks as newlines.
 */
package com.miremex.library;

public class StringUtil {

    /**
     * 去除html代码
     **/
    public static String DelHtml(String str) {
        String nohtmlstr = str;
        nohtmlstr = nohtmlstr.replaceAll("<script( [^<>]*?)?>[\\s\\S]*?</script>", "");
        nohtmlstr = nohtmlstr.replaceAll("<style( [^<>]*?)?>[\\s\\S]*?</style>", "");
        // Runs before the generic tag removal, so <br>, <br/>, </BR> and </p> become newlines
        // instead of vanishing.
        nohtmlstr = nohtmlstr.replaceAll("(?i)(</?BR/?>)|(</p>)", "\n");
        nohtmlstr = nohtmlstr.replaceAll("<[^<>]+?>", "");
        return nohtmlstr;
    }

}
