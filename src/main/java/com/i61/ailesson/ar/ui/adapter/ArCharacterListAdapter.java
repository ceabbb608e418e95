/*
 * Supplies the character list. Each view holder is inflated from the item_character layout and,
 * when it is created, gets a copy of the adapter's current horizontal margins. Its bind step later
 * turns those margins into left and right margins that depend on the item's position.
 */
package com.i61.ailesson.ar.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.i61.ailesson.ar.R;
import com.i61.ailesson.ar.entity.bean.ArCameraCharacter;
import com.i61.ailesson.ar.ui.viewholder.ArCameraCharacterItemVH;

import java.util.List;

public class ArCharacterListAdapter extends SimpleRecyclerListAdapter<ArCameraCharacter, ArCameraCharacterItemVH> {

    public ArCharacterListAdapter(Context context, List<ArCameraCharacter> data) {
        super(context, data);
    }

    @Override
    public ArCameraCharacterItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ArCameraCharacterItemVH holder = new ArCameraCharacterItemVH(getLayoutInflater().inflate(R.layout.item_character, parent, false));
        holder.setHorizonMargin(leftMargin, middleMargin, rightMargin);
        return holder;
    }
}
