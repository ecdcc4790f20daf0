/*
 * Carries out the row popup's choices for one record: delete after a confirmation dialog, add the
 * number to the excluded list or remove it, place a call, open the matching contact, or share the
 * recording file. Each branch works through the adapter's activity or store. Any item, matched or
 * not, is reported as handled.
 */
package com.milelia.callrecord.calllist;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.milelia.callrecord.R;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.util.CallUtils;

import java.io.File;

/**
 * Handles the per-row popup menu. excluded tells whether the number was in the excluded list when
 * the menu opened.
 */
final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final CallListAdapter adapter;
    private final CallRecord record;
    private final boolean excluded;

    PopupItemClickListener(CallListAdapter callListAdapter, CallRecord callRecord,
                           boolean excluded) {
        super();
        adapter = callListAdapter;
        record = callRecord;
        this.excluded = excluded;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_del:
                // Deletion waits for the dialog: OK goes to DeleteConfirmListener, which also
                // shows the interstitial ad, and Cancel only dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        adapter.activity, R.style.KDialogLight));
                builder.setTitle(adapter.activity.getString(R.string.delete_record_title));
                builder.setMessage(adapter.activity.getString(R.string.delete_record_content));
                builder.setPositiveButton(adapter.activity.getString(android.R.string.ok),
                        new DeleteConfirmListener(adapter, record));
                builder.setNegativeButton(adapter.activity.getString(android.R.string.cancel),
                        new DismissListener(adapter));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.menu_ignore:
                // Moves the number between the excluded and included states.
                if (excluded) {
                    record.setDuration(1);
                    adapter.store.removeExcludedNumber(record.getPhoneNumber());
                } else {
                    adapter.store.addExcludedNumber(record.getPhoneNumber());
                    record.setDuration(1);
                }
                break;
            case R.id.menu_call:
                // ACTION_CALL dials directly without a dialer confirmation and needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + record.getPhoneNumber()));
                adapter.activity.startActivity(intent);
                break;
            case R.id.menu_detail:
                // The contact id found for the number is appended to the contacts content Uri. Any
                // failure in the lookup or in starting the viewer is printed, and the tap does
                // nothing more.
                try {
                    Intent contactIntent = new Intent(Intent.ACTION_VIEW);
                    contactIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                            String.valueOf(CallUtils.getContactId(adapter.activity, record.getPhoneNumber()))));
                    adapter.activity.startActivity(contactIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_share:
                String filePath = record.getFilePath();
                // Without a file path nothing is shared; otherwise the file is sent as audio/mpeg
                // through a chooser.
                if (filePath != null) {
                    File file = new File(filePath);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
                    shareIntent.setType("audio/mpeg");
                    adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share file "));
                }
        }
        // Returning true marks every tap as handled, including items no case matches.
        return true;
    }
}
