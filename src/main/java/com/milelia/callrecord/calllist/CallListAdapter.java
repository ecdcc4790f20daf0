/*
 * Backs the sectioned, pinned-header call list. Record groups loaded from the store for one of
 * four modes are held in sourceGroups, and sections holds the groups currently shown: either all
 * of them or a CallFilter result. Positions are flat indexes across the records of every section,
 * and the section and item lookups walk the groups adding up their sizes. Rows are bound in
 * getAmazingView, which attaches per-row listener objects that read and write the adapter's
 * package-private state: selection mode, the selected records, the store and the interstitial ad.
 */
package com.milelia.callrecord.calllist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.banana.lib.AdSettings;
import com.foound.widget.AmazingAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.milelia.callrecord.CallRecorderApplication;
import com.milelia.callrecord.MainActivity;
import com.milelia.callrecord.R;
import com.milelia.callrecord.SettingActivity;
import com.milelia.callrecord.data.CallRecordStore;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;
import com.milelia.callrecord.task.RecordDetailsLoader;
import com.milelia.callrecord.task.RecordSyncTask;
import com.milelia.callrecord.util.CallUtils;
import com.milelia.callrecord.util.RecordFiles;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

public final class CallListAdapter extends AmazingAdapter implements Filterable {
    /**
     * Static, so one monitor is shared by every adapter instance when notifyDataSetChanged runs.
     */
    private static String syncLock = "lock";
    Context context;
    CallRecordStore store;
    /**
     * Groups as loaded from the store for the current mode; filtering reads these and refresh
     * replaces them.
     */
    ArrayList<CallRecordGroup> sourceGroups = new ArrayList<>();
    /**
     * Groups currently displayed; every position, section and count lookup reads this list.
     */
    ArrayList<CallRecordGroup> sections = new ArrayList<>();
    /**
     * Records picked while in selection mode, tested with contains and remove, so matched by the
     * record's equals.
     */
    ArrayList<CallRecord> selectedRecords = new ArrayList<>();
    boolean selectionMode;
    SelectionListener selectionListener;
    Activity activity;
    /**
     * Stays null when ads are disabled or ad setup threw, so users must check for null.
     */
    InterstitialAd interstitialAd;
    /**
     * 0 loads all groups, 1 favourite groups, 2 recorded groups, 3 unrecorded groups; any other
     * value loads all groups.
     */
    private int mode;
    private CallFilter filter;

    public CallListAdapter(Activity activity, int mode) {
        super();
        this.activity = activity;
        context = activity;
        this.mode = mode;
        switch (mode) {
            case 0:
                sourceGroups = CallRecorderApplication.getStore().getAllGroups();
                break;
            case 1:
                sourceGroups = CallRecorderApplication.getStore().getFavoriteGroups();
                break;
            case 2:
                sourceGroups = CallRecorderApplication.getStore().getRecordedGroups();
                break;
            case 3:
                sourceGroups = CallRecorderApplication.getStore().getUnrecordedGroups();
                break;
            default:
                sourceGroups = CallRecorderApplication.getStore().getAllGroups();
                break;
        }
        // Starts unfiltered, showing every loaded group.
        sections.addAll(sourceGroups);
        store = CallRecorderApplication.getStore();
        try {
            boolean showAd = AdSettings.isAdEnabled(
                    context,
                    SettingActivity.AD_PREF_FILE,
                    SettingActivity.AD_PREF_KEY,
                    SettingActivity.AD_PREF_DEFAULT);
            if (showAd) {
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(activity.getString(R.string.call_recorder_full_del_file));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdReloadListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CallRecord getRecordAt(int index) {
        // Walks the sections keeping the flat index of each one's first record. With sizes 3 and
        // 2, index 4 falls outside the first (0..2) and is found in the second as record 4 - 3 =
        // 1. Returns null for a negative index or one past the last record.
        int pointer = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (index >= pointer && index < pointer + sections.get(i).getRecords().size()) {
                return sections.get(i).getRecords().get(index - pointer);
            }
            pointer += sections.get(i).getRecords().size();
        }

        return null;
    }

    // Makes the popup menu show its item icons through reflection
    static void forceShowIcons(PopupMenu popup) {
        // Looks for the PopupMenu field named mPopup and calls setForceShowIcon(true) on the
        // helper it holds, by reflection. If the field or method is absent, or anything else
        // throws, the error is printed and the menu keeps its default icon handling.
        try {
            for (Field field : popup.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> cls = Class.forName(menuPopupHelper.getClass().getName());
                    Method method = cls.getMethod("setForceShowIcon", boolean.class);
                    method.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private String[] getSectionNames() {
        // Titles pass through CallUtils.formatSectionTitle, index-aligned with sections.
        String[] result = new String[sections.size()];

        for (int i = 0; i < sections.size(); i++)
            result[i] = CallUtils.formatSectionTitle(sections.get(i).getTitle());
        return result;
    }

    public void refresh() {
        // Same mode mapping as the constructor.
        switch (mode) {
            case 0:
                sourceGroups = CallRecorderApplication.getStore().getAllGroups();
                break;
            case 1:
                sourceGroups = CallRecorderApplication.getStore().getFavoriteGroups();
                break;
            case 2:
                sourceGroups = CallRecorderApplication.getStore().getRecordedGroups();
                break;
            case 3:
                sourceGroups = CallRecorderApplication.getStore().getUnrecordedGroups();
                break;
            default:
                sourceGroups = CallRecorderApplication.getStore().getAllGroups();
                break;
        }
        // Resets sections to the full reload, so any active search result is dropped until search
        // runs again.
        sections.clear();
        sections.addAll(sourceGroups);
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void deleteRecord(CallRecord record) {
        // Removes the store entry first, then the file. It then broadcasts a record-deleted and a
        // list-changed event through the local broadcast manager, so only in-process receivers
        // hear them.
        store.deleteRecord(record);
        CallUtils.deleteFile(record.getFilePath());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_RECORD_DELETED));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_LIST_CHANGED));
    }

    public void search(String keyword) {
        // Filtering is asynchronous: sections change later, when CallFilter.publishResults runs.
        getFilter().filter(keyword);
        // Debug keyword: generates sample records
        if (keyword != null && keyword.equals("tohcreatedata")) {
            for (int i = 0; i < 500; i++) {
                String phone = "+84988";
                // Each generated number is +84988 followed by a value from 100000 to 110000, and
                // each record gets a random true or false flag; RecordSyncTask runs after all 500.
                phone += (100000 + new Random().nextInt(10000 + 1));
                RecordFiles.saveRecord(context, phone, Math.random() < 0.5);
            }
            new RecordSyncTask(context).execute();
        }
    }

    public void clearSelection() {
        selectionMode = false;
        selectedRecords.clear();
        // Throws if no SelectionListener was set; the listener hears false before the rows redraw
        // without checkboxes.
        selectionListener.onSelectionModeChanged(false);
        notifyDataSetChanged();
    }

    boolean isSelected(CallRecord record) {
        return selectedRecords.contains(record);
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        // The header is shown only when the base class asks for one on this row.
        if (displaySectionHeader) {
            view.findViewById(R.id.header).setVisibility(View.VISIBLE);
            TextView sectionTitle = (TextView) view.findViewById(R.id.header);
            int section = getSectionForPosition(position);
            // A position past the last record gives -1, and the header then keeps whatever text it
            // had.
            if (section != -1)
                sectionTitle.setText(getSectionNames()[getSectionForPosition(position)]);
        } else {
            view.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView sectionHeader = (TextView) header;
        int section = getSectionForPosition(position);
        if (section != -1) {
            sectionHeader.setText(getSectionNames()[getSectionForPosition(position)]);
        }
        // alpha (0 to 255) goes in the top byte over the RGB of #e5e5e5, so 255 gives an opaque
        // grey background and 0 a transparent one. The text is black with the same alpha.
        sectionHeader.setBackgroundColor(alpha << 24 | (Color.parseColor("#e5e5e5") & 0xffffff));
        sectionHeader.setTextColor(alpha << 24);
    }

    public void deleteSelected() {
        // An empty selection shows a toast instead of the dialog; OK is handled by
        // DeleteSelectedListener and Cancel only dismisses.
        if (selectedRecords.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(activity, R.style.KDialogLight));
            builder.setTitle(activity.getString(R.string.delete_record_title));
            builder.setMessage(activity.getString(R.string.delete_mutile_files_ask));
            builder.setPositiveButton(activity.getString(android.R.string.ok),
                    new DeleteSelectedListener(this));
            builder.setNegativeButton(activity.getString(android.R.string.cancel),
                    new DismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.emty_to_delete), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void shareSelected() {
        if (selectedRecords.size() > 0) {
            Intent shareIntent = new Intent();
            // One ACTION_SEND_MULTIPLE intent carries a file Uri for every selected record, with a
            // wildcard type that any receiving app can match.
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getString(R.string.abc_shareactionprovider_share_with));
            shareIntent.setType("*/*");
            ArrayList<Uri> uris = new ArrayList<>();
            for (CallRecord record : selectedRecords) {
                uris.add(Uri.fromFile(new File(record.getFilePath())));
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            activity.startActivity(shareIntent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.emty_to_share), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View res = convertView;
        // convertView is reused when the list offers one; otherwise the row layout is inflated
        // without a parent.
        if (res == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            res = inflater.inflate(
                    R.layout.list_call_item, null);
        }

        TextView tvContactName = (TextView) res.findViewById(R.id.tv_contact_name);
        TextView tvCreateTime = (TextView) res.findViewById(R.id.tv_create_time);
        ImageView imAvatar = (ImageView) res.findViewById(R.id.image_avatar);
        ImageView imCallType = (ImageView) res.findViewById(R.id.image_call_type);
        TextView tvCallDuration = (TextView) res.findViewById(R.id.tv_call_duration);
        final ImageView imFavorite = (ImageView) res.findViewById(R.id.image_favorite);
        LinearLayout lnFavorites = (LinearLayout) res.findViewById(R.id.ll_favorite);
        LinearLayout lnMenu = (LinearLayout) res.findViewById(R.id.ll_item_menu);
        LinearLayout lnLayout = (LinearLayout) res.findViewById(R.id.item_layout);
        CheckBox checkBox = (CheckBox) res.findViewById(R.id.checkbox_selected);
        // The checkbox only mirrors state; disabling it leaves taps to the row's click listener.
        checkBox.setClickable(false);
        checkBox.setEnabled(false);

        final CallRecord record = getRecordAt(position);
        // Selection mode swaps the favourite and menu buttons for the checkbox; INVISIBLE keeps
        // their space so the row layout does not shift.
        if (selectionMode) {
            lnFavorites.setVisibility(View.INVISIBLE);
            lnMenu.setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            lnFavorites.setVisibility(View.VISIBLE);
            lnMenu.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }

        if (record != null) {
            // set check box
            if (isSelected(record)) {
                // These two background colours must match the ones ItemClickListener sets when it
                // toggles selection.
                lnLayout.setBackgroundColor(Color.parseColor("#40fe5722"));
                checkBox.setChecked(true);
            } else {
                lnLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                checkBox.setChecked(false);
            }

            // set contact name
            if (record.getContactName() != null && !record.getContactName().equals(""))
                tvContactName.setText(record.getContactName());
            else
                tvContactName.setText(record.getPhoneNumber());

            // set time
            tvCreateTime.setText(record.getTime());
            // Direction 0 shows the incoming icon and any other value the outgoing one.
            imCallType.setImageResource(
                    record.getDirection() == 0 ? R.drawable.ic_in_call
                            : R.drawable.ic_out_call);

            // Channel 0 means not favourite; FavoriteClickListener flips it between 0 and 1.
            imFavorite.setImageResource(record.getChannel() == 0 ?
                    R.drawable.ic_favor_disable : R.drawable.ic_favor_enable);

            boolean isLoadAvatar = false;
            boolean isLoadDuration = true;
            // set avatar
            String photoFlag = record.getNote();
            String cachedDurationStr = record.getAlias();
            // The note field acts as a photo flag: null or "1" asks the loader to fetch the
            // avatar, and any other value keeps the default avatar. The alias field caches the
            // duration text; when it is set, the text is shown directly and the loader skips the
            // duration.
            if (photoFlag == null || (photoFlag != null && photoFlag.equals("1"))) {
                imAvatar.setImageResource(R.drawable.ic_avatar);
                isLoadAvatar = true;
            } else {
                imAvatar.setImageResource(R.drawable.ic_avatar);
                isLoadAvatar = false;
            }

            // set duration
            if (cachedDurationStr != null) {
                isLoadDuration = false;
                try {
                    tvCallDuration.setText(cachedDurationStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A RecordDetailsLoader task runs only when the avatar or the duration still needs
            // loading, and it is given the row's views to fill.
            if (isLoadAvatar || isLoadDuration) {
                RecordDetailsLoader recordDetailsLoader = new RecordDetailsLoader(
                        context,
                        record,
                        imAvatar, tvCallDuration,
                        record.getPhoneNumber(),
                        record.getFilePath(),
                        isLoadAvatar,
                        isLoadDuration
                );
                recordDetailsLoader.execute();
            }

            // New listeners are made on every bind, so a recycled row always acts on the record it
            // now shows.
            ItemClickListener clickListener = new ItemClickListener(this, record, lnLayout, checkBox);
            res.setOnClickListener(clickListener);

            FavoriteClickListener favoriteClickListener = new FavoriteClickListener(this, record, imFavorite);
            lnFavorites.setOnClickListener(favoriteClickListener);

            MenuClickListener menuClickListener = new MenuClickListener(this, lnMenu, record);
            lnMenu.setOnClickListener(menuClickListener);

            LongClickListener longClickListener = new LongClickListener(this, record);
            res.setOnLongClickListener(longClickListener);
        }
        return res;
    }

    @Override
    public int getCount() {
        // Sum of record counts over the visible sections; headers take no positions.
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += sections.get(i).getRecords().size();
        }
        return count;
    }

    @Override
    public Filter getFilter() {
        // One filter is kept, so a new keyword cancels the search for an earlier one.
        if (filter == null) {
            filter = new CallFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getRecordAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are flat positions, so they change whenever filtering or refresh changes the list.
        return position;
    }


    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last; with 3 sections, 5 becomes 2.
        // With no sections the clamp yields -1, the loop never runs and 0 is returned.
        if (section < 0)
            section = 0;
        if (section >= sections.size())
            section = sections.size() - 1;
        int pointer = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (section == i) {
                return pointer;
            }
            pointer += sections.get(i).getRecords().size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Same walk as getRecordAt; returns -1 for positions outside every section.
        int pointer = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (position >= pointer && position < pointer
                    + sections.get(i).getRecords().size()) {
                return i;
            }
            pointer += sections.get(i).getRecords().size();
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return getSectionNames();
    }

    @Override
    public void notifyDataSetChanged() {
        try {
            // Runs the base refresh under the shared static lock, and prints rather than throws
            // any exception it raises.
            synchronized (syncLock) {
                super.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
