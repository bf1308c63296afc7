// Stand-in for the Alibaba OpenIM SDK's chat screen (vendor-only, not served; the kit's own class name, spelt as the kit spells it):
// a plain screen showing whom the chat is with and the text its input starts with; no messages are sent or come.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WxChattingActvity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView contact = new TextView(this);
        contact.setText(getIntent().getStringExtra("user_id"));
        layout.addView(contact);
        EditText input = new EditText(this);
        input.setText(getIntent().getStringExtra("extra_message")); // the app's ImChatHelper.EXTRA_MESSAGE
        layout.addView(input);
        setContentView(layout);
    }
}
