/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base, 2.x API):
 * the ItemTouchHelper callback of a BaseItemDraggableAdapter. Rows swipe in the directions given to
 * setSwipeMoveFlags only while the adapter has swiping enabled; a swiped row is removed from the data
 * and the adapter's OnItemSwipeListener is told. Dragging is not offered.
 */
package com.chad.library.adapter.base.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter mAdapter;
    private int mSwipeMoveFlags = ItemTouchHelper.END;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    public void setSwipeMoveFlags(int swipeMoveFlags) {
        mSwipeMoveFlags = swipeMoveFlags;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mAdapter.isItemSwipeEnable();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW) {
            return 0;
        }
        return makeMovementFlags(0, mSwipeMoveFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        OnItemSwipeListener listener = mAdapter.getOnItemSwipeListener();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null && listener != null) {
            listener.onItemSwipeStart(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        OnItemSwipeListener listener = mAdapter.getOnItemSwipeListener();
        if (listener != null) {
            listener.clearView(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getBindingAdapterPosition();
        OnItemSwipeListener listener = mAdapter.getOnItemSwipeListener();
        if (listener != null) {
            listener.onItemSwiped(viewHolder, pos);
        }
        if (pos >= 0 && pos < mAdapter.getData().size()) {
            mAdapter.getData().remove(pos);
            mAdapter.notifyItemRemoved(pos);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        OnItemSwipeListener listener = mAdapter.getOnItemSwipeListener();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            listener.onItemSwipeMoving(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
