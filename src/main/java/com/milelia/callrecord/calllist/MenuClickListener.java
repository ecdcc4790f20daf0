/*
 * Opens the per-row popup menu. It inflates the item menu and relabels the exclude entry by
 * whether the record's number is currently in the store's excluded list. Item taps go to
 * PopupItemClickListener along with that same answer.
 */
package com.milelia.callrecord.calllist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.milelia.callrecord.R;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.util.CallUtils;

final class MenuClickListener implements View.OnClickListener {
    final CallListAdapter adapter;
    private final LinearLayout menuLayout;
    private final CallRecord record;

    MenuClickListener(CallListAdapter callListAdapter, LinearLayout linearLayout,
                      CallRecord callRecord) {
        super();
        adapter = callListAdapter;
        menuLayout = linearLayout;
        record = callRecord;
    }

    public final void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.activity, menuLayout);
        popupMenu.getMenuInflater().inflate(R.menu.menu_list_item, popupMenu.getMenu());
        // Checked once per opening, so the label and the action both reflect the list at the time
        // the menu appeared.
        boolean excluded = CallUtils.containsNumber(record.getPhoneNumber(), adapter.store.getExcludedNumbers());
        if (excluded) {
            // The fifth menu item, index 4, is the one relabelled; reordering menu_list_item would
            // retitle a different entry.
            popupMenu.getMenu().getItem(4).setTitle(adapter.activity.getString(R.string.included_list));
        } else {
            popupMenu.getMenu().getItem(4).setTitle(adapter.activity.getString(R.string.options_exclude));
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(adapter, record, excluded));
        CallListAdapter.forceShowIcons(popupMenu);
        popupMenu.show();
    }
}
