/*
 * EditText set up as a read-only text box. It reports itself non-editable, has no default movement
 * method, ignores context-menu listeners and turns every text context-menu action into a no-op.
 * Only the single-argument constructor also runs initialize, which sets top gravity, the
 * background color and a selection callback that refuses to start the action mode.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.prilanor.dev.R;
import com.prilanor.dev.util.LogUtil;

public class DivEditText extends EditText {

    private Context mContext;
    private int off;

    public DivEditText(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    private void initialize() {
        setGravity(Gravity.TOP);
        setBackgroundColor(getResources().getColor(R.color.lanseziti));
        // 不创建选择操作菜单
        setCustomSelectionActionModeCallback(new AbsListView.MultiChoiceModeListener() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {

            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

            }
        });
    }
    // 所有文本菜单操作都不处理
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Every id, including copy and select all, returns false without calling super, so no menu
        // action is carried out; the id is only logged.
        LogUtil.e("shuchuiddianji",">>>>>>>>"+id);
        if(id==android.R.id.copy)
            return false;
        if(id==android.R.id.selectAll)
            return false;
        return false;
    }
    public DivEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DivEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        // With a null default, no movement method is installed unless one is set explicitly.
        return null;
    }

    @Override
    public boolean getDefaultEditable() {
        return false;
    }

    /**
     * Dropping the listener keeps any context menu from being attached to this view.
     */
    @Override
    public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener listener) {
    }

}
