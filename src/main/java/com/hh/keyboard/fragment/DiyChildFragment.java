/*
 * onCreateView builds the grid and its adapter, and asks for read access to external storage if it
 * is missing. Loading happens at most once for each fragment instance, guarded by isLoad. It
 * starts either from onResume, when access is already granted, or from the permission result. The
 * type argument chooses between DataUtils.getLocalVideo and DataUtils.getAllPhotoInfo, and tapping
 * a cell opens SetLocalActivity with that item.
 */
package com.hh.keyboard.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.keyboard.R;
import com.hh.keyboard.activity.SetLocalActivity;
import com.hh.keyboard.adapter.LocalResourceListAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.MediaDetailsInfo;
import com.hh.keyboard.utils.DataUtils;

import java.util.ArrayList;

/**
 * DIY page: the phone's videos (type 0) or pictures (type 1) in a 3-column grid. The media store is
 * read only with storage access; without it the grid stays empty and the access is asked for.
 */
public class DiyChildFragment extends Fragment {
    private static final int REQUEST_STORAGE = 11;

    public RecyclerView recyclerView;
    public LocalResourceListAdapter adapter;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    /**
     * Stays 0, the video list, when there are no arguments or no "type" key, because getInt
     * returns 0 for a missing key.
     */
    public int type = 0;
    public boolean isLoad = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diy_child, null);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter starts with the empty mediaList; the data arrives later through loadData.
        adapter = new LocalResourceListAdapter(mediaList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Index i refers to mediaList, which loadData keeps pointing at the same list that
                // was given to the adapter.
                SetLocalActivity.goSetLocalActivity(getActivity(), mediaList.get(i));
            }
        });
        recyclerView.setAdapter(adapter);
        if (!hasStoragePermission()) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The other page may have been granted the access meanwhile, so it is checked again here.
        if (!isLoad && hasStoragePermission()) {
            loadData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because exactly one permission is requested with this
        // code.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && !isLoad) {
            loadData();
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 读取本地视频或图片
     */
    private void loadData() {
        // Set before loading so that neither onResume nor a later permission result starts a
        // second load, even when the list comes back null.
        isLoad = true;
        // getLocalVideo gives null when the media store answers nothing.
        ArrayList<MediaDetailsInfo> list = type == 0 ? DataUtils.getLocalVideo(getActivity()) : DataUtils.getAllPhotoInfo(getActivity());
        if (list != null) {
            adapter.setNewData(list);
            // Swapped after setNewData so that clicks index into the list now shown.
            mediaList = list;
        }
    }
}
