/*
 * Lets a signed-in user draft and submit a tip made of a title, a link and a reason, with each
 * field held to a length cap while typing. The three text fields are filled from a draft kept in
 * the user data store. Save writes that draft and Clear empties both the fields and the draft.
 * Submit runs postInfo, which checks the user's identity and the three fields locally before
 * handing them and the handler to the app data helper. The handler's handleMessage then reports
 * the outcome and can lock the submit button.
 */
package com.miremex.amazonen.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 *人人爆料栏目
 */
public class PostInfoActivity extends BackBnBaseActivity {
    private TextView whatisbaoliao;
    private EditText title,url,reason;
    private Button submit,save,clear;

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics library, paired with the onResume call below so it
        // can track time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.main_postinfo);
        setTitle("爆料");

        // Views must be looked up first, because initData and setListener both use the fields set
        // here.
        initViewID();
        initData();
        setListener();
    }
    private void initViewID(){
        whatisbaoliao = (TextView) findViewById(R.id.whatisbaoliao_tv);
        title = (EditText) findViewById(R.id.baoliao_title);
        url = (EditText) findViewById(R.id.baoliao_url);
        reason = (EditText) findViewById(R.id.baoliao_reason);
        submit = (Button) findViewById(R.id.baoliao_submit_bn);
        save = (Button) findViewById(R.id.baoliao_save_bn);
        clear = (Button) findViewById(R.id.baoliao_clear_bn);
    }
    /**
     * Prefills the form from the stored draft. A draft value that is an empty string leaves its
     * field untouched, so any default text from the layout is kept.
     */
    private void initData(){
        String posttitle = getUserdatautil().getPostTitle();
        String posturl = getUserdatautil().getPostUrl();
        String postcontent = getUserdatautil().getPostContent();
        if(!posttitle.equals(""))
            title.setText(posttitle);
        if(!posturl.equals(""))
            url.setText(posturl);
        if(!postcontent.equals(""))
            reason.setText(postcontent);
    }
    private void setListener(){
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only writes the current text as a draft and does not submit it, so the
                // draft survives leaving the screen and reappears through initData.
                getUserdatautil().setPostTitle(title.getText().toString());
                getUserdatautil().setPostUrl(url.getText().toString());
                getUserdatautil().setPostContent(reason.getText().toString());
                UIHelper.ToastMessage(getApplicationContext(), "保存成功！");
            }
        });
        // Clear wipes both the visible fields and the stored draft. Emptying only the fields would
        // bring the old text back on the next visit.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also runs the length watchers, but a length of 0 is under
                // every cap, so they do nothing.
                title.setText("");
                url.setText("");
                reason.setText("");
                getUserdatautil().setPostTitle("");
                getUserdatautil().setPostUrl("");
                getUserdatautil().setPostContent("");
            }
        });
        whatisbaoliao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostInfoActivity.this,BaoliaoShuoMingActivity.class));
            }
        });
        // Submission goes through postInfo, which is public so it can also be called directly.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postInfo();
            }
        });
        title.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private boolean isEdit = true;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Start and end are read after the edit. With no highlighted range both equal the
                // cursor position, and the delete below removes the characters just before it.
                selectionStart = title.getSelectionStart();
                selectionEnd = title.getSelectionEnd();

                // Deletes the characters over the limit before the cursor: typing a 101st character
                // with the cursor at 101 deletes the range 100 to 101, which leaves 100 characters
                // with the cursor at 100, and a paste over the limit is cut back the same way.
                if (temp.length() > 100) {
                    UIHelper.showToast(getApplicationContext(), "字数不超过100");
                    int tempSelection = selectionStart - (s.length() - 100);
                    s.delete(tempSelection, selectionEnd);
                    // Deleting and setting the text run this watcher again, but by then the length is
                    // within the limit, so the branch is skipped.
                    title.setText(s);
                    title.setSelection(tempSelection);
                }
            }
        });
        url.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private boolean isEdit = true;
            private int selectionStart ;
            private int selectionEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = url.getSelectionStart();
                selectionEnd = url.getSelectionEnd();

                // The link field is trimmed the same way with a cap of 120. For example, pasting
                // 10 characters at the end of 115 gives 125 with the cursor at 125. The start is
                // 125 - 5 = 120, so deleting 120 to 125 leaves 120.
                if (temp.length() > 120) {
                    UIHelper.showToast(getApplicationContext(), "字数不超过120");
                    int tempSelection = selectionStart - (s.length() - 120);
                    s.delete(tempSelection, selectionEnd);
                    url.setText(s);
                    url.setSelection(tempSelection);
                }
            }
        });
        reason.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private boolean isEdit = true;

            private int selectionStart ;
            private int selectionEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = reason.getSelectionStart();
                selectionEnd = reason.getSelectionEnd();

                // The reason field uses a cap of 1000. Typing one character at cursor 1001 gives a
                // start of 1001 - 1 = 1000, so only the new character is removed.
                if (temp.length() > 1000) {
                    UIHelper.showToast(getApplicationContext(), "字数不超过1000");
                    int tempSelection = selectionStart - (s.length() - 1000);
                    s.delete(tempSelection, selectionEnd);
                    reason.setText(s);
                    reason.setSelection(tempSelection);
                }
            }
        });
    }
    /**
     * Validates before sending anything. The user id, user name and stored nickname must all be
     * non-empty, and all three form fields must pass the check below.
     */
    public  void postInfo(){
        String userid = getUserdatautil().getUserID();
        String username = getUserdatautil().getUserName();
        String usernickname = getUserdatautil().getStringValue("nickname", "");
        String posttitle = title.getText().toString();
        String posturl = url.getText().toString();
        String postcontent = reason.getText().toString();
      // Counts the fields that are non-empty and, compared case-insensitively, do not contain
      // "script". A value such as "MyScript" fails the check.
      int okcount = 0;
      if (!posttitle.toLowerCase().contains("script") && !posttitle.equals("")) {
            okcount++;
        }
        if (!posturl.toLowerCase().contains("script") && !posturl.equals("")) {
            okcount++;
        }
        if (!postcontent.toLowerCase().contains("script") && !postcontent.equals("")) {
            okcount++;
        }
        // Submission needs all three fields to pass. For example, a title "Deal", an empty link
        // and some reason give okcount 2, so the failure toast shows and nothing is sent.
        if(userid.equals("") || username.equals("") || usernickname.equals("") || okcount !=3)
            UIHelper.ToastMessage(getApplicationContext(),"提交失败，请检查输入内容");
        else
            getAppdataHelper().postInfo(getUserdatautil().getUserID(), getUserdatautil().getUserName(), getUserdatautil().getUserNickname(), posttitle, posturl, postcontent, 2, handler);
    }

    /**
     * Receives the reply for the post made in postInfo. It is created with the activity, so it
     * handles messages on the thread that created it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message whose what is 39 is treated as success, and any other value shows the
            // retry toast.
            if (msg.what == 39) {
                UIHelper.ToastMessage(getApplicationContext(), "提交成功！");
                submit.setText("提交成功");
                // After a success the button is relabelled and made unclickable, which blocks
                // repeat submissions. The fields and the saved draft stay as they are.
                submit.setClickable(false);
            } else {
                UIHelper.ToastMessage(getApplicationContext(), "提交失败，请稍后重试");
            }
        }
    };

}
