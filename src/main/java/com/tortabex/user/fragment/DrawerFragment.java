/*
 * Builds the navigation drawer's content: a header with the stored username and picture, a version
 * label and a three-entry menu list. onCreateView binds the views through ButterKnife, fills the
 * list and sets the version. onResume refreshes the header from preferences each time the fragment
 * resumes. The host calls setUp with its DrawerLayout to attach a toggle that rebuilds the options
 * menu when the drawer opens or closes, and onDestroyView releases the unbinder made at creation.
 */
package com.tortabex.user.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.activities.AboutActivity;
import com.tortabex.user.activities.AccountActivity;
import com.tortabex.user.activities.RideActivity;
import com.tortabex.user.adapters.MenuAdapter;
import com.tortabex.user.models.SimpleItem;

import java.util.ArrayList;

public class DrawerFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so these
     * are only valid between those two calls.
     */
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.rvMenu)
    RecyclerView rvMenu;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Created in setUp; it stays null until the host calls it.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout mDrawerLayout;
    public FragmentDrawerListener drawerListener;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_drawer, container,false);

        unbinder = ButterKnife.bind(this, view);

        // The adapter gets this fragment as well as the item list, whose order fixes each entry's
        // position.
        MenuAdapter adapter = new MenuAdapter(getActivity(), getData(),this);
        rvMenu.setAdapter(adapter);
        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));

        try {
            // Prefixes the installed package's versionName with v.
            tvVersion.setText("v" + requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label still shows the bare prefix.
            tvVersion.setText("v");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; unbinder is only set in onCreateView, so this relies on
        // that having run.
        unbinder.unbind();
    }

    /**
     * Each item pairs a label string with the activity class it stands for, and list order is menu
     * order.
     */
    public ArrayList<SimpleItem> getData() {
        ArrayList<SimpleItem> data = new ArrayList<>();
        data.add(new SimpleItem(getString(R.string.my_account), AccountActivity.class));
        data.add(new SimpleItem(getString(R.string.travel_history), RideActivity.class));
        data.add(new SimpleItem(getString(R.string.about), AboutActivity.class));
        return data;
    }

    @Override
    public void onResume() {
        // Read here instead of in onCreateView so that values changed elsewhere appear on resume;
        // an unset key gives an empty name.
        tvUsername.setText(Prefs.getString("username", ""));
        // Loads the string stored under data as the image source, center-cropped, with the user
        // icon shown while it loads.
        Glide.with(this)
                .load(Prefs.getString("data", ""))
                .centerCrop()
                .placeholder(R.drawable.ic_user)
                .into(ivUser);

        super.onResume();
    }

    /**
     * Keeps the layout and registers a new toggle as its drawer listener; the host must call this
     * before it relies on the toggle.
     */
    public void setUp(DrawerLayout drawerLayout){
        this.mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // invalidateOptionsMenu makes the activity rebuild its options menu for the new
                // drawer state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the current layout pass, matching the indicator to
        // the drawer's actual state.
        mDrawerLayout.post(() -> mDrawerToggle.syncState());
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener){
        this.drawerListener = listener;
    }
}
