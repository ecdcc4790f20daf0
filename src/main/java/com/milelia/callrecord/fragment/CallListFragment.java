/*
 * Shows the call-record list in an AmazingListView, with a search box and an action bar whose
 * items switch between browse mode and selection mode. onCreate registers the fragment with
 * MainActivity for reload and dismiss callbacks, and both only refresh the adapter. onCreateView
 * builds the adapter, starts loading an interstitial ad and subscribes to
 * MainActivity.ACTION_REFRESH, and onDestroy unsubscribes. The selection, search, key and refresh
 * helpers each receive this fragment and use its package-level fields such as adapter, optionsMenu
 * and mainActivity. Choosing Settings shows the ad first when it is loaded, and AdCloseListener
 * then opens the settings screen.
 */
package com.milelia.callrecord.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.foound.widget.AmazingListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.milelia.callrecord.Dismissable;
import com.milelia.callrecord.MainActivity;
import com.milelia.callrecord.R;
import com.milelia.callrecord.Reloadable;
import com.milelia.callrecord.SettingActivity;
import com.milelia.callrecord.calllist.CallListAdapter;
import com.milelia.callrecord.calllist.SelectionListener;

public final class CallListFragment extends Fragment implements Reloadable, Dismissable {
    /**
     * Saved in onCreateOptionsMenu so onOptionsItemSelected can toggle items later; it stays null
     * until the menu is first created.
     */
    Menu optionsMenu;
    private int listMode;
    /**
     * Created in onCreateView and used without null checks by reload, dismiss, onResume and the
     * refresh receiver, so they expect the view to exist first.
     */
    CallListAdapter adapter;
    /**
     * Null if construction threw in onCreateView; the Settings handler checks for null and for a
     * finished load before showing it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Cast from getActivity in onCreate, so the host must be MainActivity; AdCloseListener and
     * onDestroy check it for null.
     */
    MainActivity mainActivity;
    private AmazingListView listView;
    /**
     * Registered with LocalBroadcastManager in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new ListRefreshReceiver(this);
    String searchQuery = "";
    /**
     * Built with the fragment so it exists before onCreateView hands it to the adapter.
     */
    SelectionListener adapterListener = new CallSelectionListener(this);

    /**
     * Both this and dismiss only refresh the adapter, so either MainActivity callback redraws the
     * list in the same way.
     */
    @Override
    public final void reload() {
        adapter.refresh();
    }

    @Override
    public final void dismiss() {
        adapter.refresh();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, which builds the adapter with this mode; 0 lists all
        // records.
        listMode = 0;
        // Throws ClassCastException if any other activity hosts the fragment; the registrations
        // below make MainActivity call reload and dismiss on it.
        mainActivity = (MainActivity) getActivity();
        mainActivity.registerDismissable(this);
        mainActivity.registerReloadable(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items from an earlier inflation, so rebuilding the menu does not
        // duplicate entries.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        optionsMenu = menu;
        // Selection mode hides settings, search and back, shows share and delete, and puts a back
        // icon in the action bar; select_all keeps its inflated visibility in this branch.
        if (adapter.isSelectionMode()) {
            menu.findItem(R.id.setting).setVisible(false);
            menu.findItem(R.id.search).setVisible(false);
            menu.findItem(R.id.back).setVisible(false);
            menu.findItem(R.id.share).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
            this.mainActivity.getActionBar().setIcon(getResources().getDrawable(R.drawable.ic_back));
        } else {
            this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
            this.mainActivity.getActionBar().setIcon(getResources().getDrawable(R.drawable.ic_launcher));
            menu.findItem(R.id.setting).setVisible(true);
            menu.findItem(R.id.search).setVisible(true);
            menu.findItem(R.id.back).setVisible(false);
            menu.findItem(R.id.share).setVisible(false);
            menu.findItem(R.id.delete).setVisible(false);
            menu.findItem(R.id.select_all).setVisible(false);
        }
        MenuItem searchItem = menu.findItem(R.id.search);
        // A new SearchView, themed by the action bar, is created on each menu build and replaces
        // any earlier action view.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getActionBar().getThemedContext());
        // The search action always stays in the action bar.
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Collapsing and iconifying make a rebuilt menu start with the search box closed.
        searchItem.collapseActionView();
        MenuItemCompat.setActionView(searchItem, searchView);
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
        searchView.setOnQueryTextListener(new CallSearchListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Without this call, the framework does not invoke this fragment's onCreateOptionsMenu
            // or onOptionsItemSelected.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.list_call, container, false);
        listView = (AmazingListView) view.findViewById(R.id.listview_call);
        // The header layout gets layout params from the list view but is not attached to it
        // (false); the list view takes it as its pinned header.
        listView.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_composer_header, listView, false));
        // Relies on mainActivity and listMode, which onCreate sets before this method runs.
        adapter = new CallListAdapter(mainActivity, listMode);
        listView.setAdapter(adapter);
        adapter.setSelectionListener(adapterListener);
        // Ad setup errors are printed and ignored, which leaves interstitialAd null or unloaded,
        // so Settings then opens SettingActivity directly.
        try {
            FragmentActivity context = getActivity();
            this.interstitialAd = new InterstitialAd(context);
            this.interstitialAd.setAdUnitId(getString(R.string.ads_id_full));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
            this.interstitialAd.setAdListener(new AdCloseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mainActivity != null) {
            // A local broadcast reaches only receivers in this app process; each ACTION_REFRESH
            // makes the receiver refresh the adapter.
            LocalBroadcastManager.getInstance(mainActivity).registerReceiver(refreshReceiver, new IntentFilter(MainActivity.ACTION_REFRESH));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        try {
            if (mainActivity != null) {
                LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The home icon (the back arrow in selection mode) clears the selection; if the
            // adapter still reports selection mode, the selection menu stays, otherwise the title
            // and browse menu return.
            case android.R.id.home:
                adapter.clearSelection();
                if (adapter.isSelectionMode()) {
                    this.optionsMenu.findItem(R.id.setting).setVisible(false);
                    this.optionsMenu.findItem(R.id.search).setVisible(false);
                    this.optionsMenu.findItem(R.id.back).setVisible(false);
                    this.optionsMenu.findItem(R.id.share).setVisible(true);
                    this.optionsMenu.findItem(R.id.delete).setVisible(true);
                    break;
                }
                try {
                    this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
                    this.optionsMenu.findItem(R.id.setting).setVisible(true);
                    this.optionsMenu.findItem(R.id.search).setVisible(true);
                    this.optionsMenu.findItem(R.id.back).setVisible(false);
                    this.optionsMenu.findItem(R.id.share).setVisible(false);
                    this.optionsMenu.findItem(R.id.delete).setVisible(false);
                    this.optionsMenu.findItem(R.id.select_all).setVisible(false);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Same handling as home, but without the try/catch around the browse-mode reset.
            case R.id.back:
                adapter.clearSelection();
                if (adapter.isSelectionMode()) {
                    this.optionsMenu.findItem(R.id.setting).setVisible(false);
                    this.optionsMenu.findItem(R.id.search).setVisible(false);
                    this.optionsMenu.findItem(R.id.back).setVisible(false);
                    this.optionsMenu.findItem(R.id.share).setVisible(true);
                    this.optionsMenu.findItem(R.id.delete).setVisible(true);
                    break;
                }
                this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
                this.optionsMenu.findItem(R.id.setting).setVisible(true);
                this.optionsMenu.findItem(R.id.search).setVisible(true);
                this.optionsMenu.findItem(R.id.back).setVisible(false);
                this.optionsMenu.findItem(R.id.share).setVisible(false);
                this.optionsMenu.findItem(R.id.delete).setVisible(false);
                this.optionsMenu.findItem(R.id.select_all).setVisible(false);
                break;
            case R.id.share:
                this.adapter.shareSelected();
                break;
            // After deleting, the menu goes back to browse mode without checking isSelectionMode.
            case R.id.delete:
                this.adapter.deleteSelected();
                this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
                this.optionsMenu.findItem(R.id.setting).setVisible(true);
                this.optionsMenu.findItem(R.id.search).setVisible(true);
                this.optionsMenu.findItem(R.id.back).setVisible(false);
                this.optionsMenu.findItem(R.id.share).setVisible(false);
                this.optionsMenu.findItem(R.id.delete).setVisible(false);
                this.optionsMenu.findItem(R.id.select_all).setVisible(false);
                break;
            case R.id.setting:
                // With no ad ready, because setup failed or loading is not finished,
                // SettingActivity opens at once, so the ad never blocks settings.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // the settings screen is opened once the ad is closed
                    interstitialAd.show();
                    break;
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                }
            default:
                break;
        }
        // Every case breaks to here and returns the superclass result, so this method never
        // returns true by itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Refreshing on each resume shows changes made to the records while the fragment was
        // paused.
        adapter.refresh();
        View rootView = getView();
        if (rootView != null) {
            // The root view must be focusable and focused in touch mode to receive the key events
            // that RootKeyListener handles.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new RootKeyListener(this));
            super.onResume();
        }
    }
}
