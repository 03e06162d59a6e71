/*
 * On click, runs the owner's validateForm; only when it passes does it start a contact-send
 * request with the owner's formCallback and store the returned task in owner.submitTask. Failed
 * validation sends nothing.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.dialog.HttpRequestTask;

public class ContactSendClickListener implements View.OnClickListener {
    public final ContactUsFragment owner;

    public ContactSendClickListener(ContactUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.validateForm()) {
            Bundle bundle = new Bundle();
            bundle.putString("query_type", owner.categoryText.getText().toString());
            owner.submitTask = new HttpRequestTask(owner.activity, 11111, "https://admin.backend.example/analytics/index.php/api/contact_send?key=YOUR_CONTACT_API_KEY", owner.formCallback).execute();
        }
    }
}
