/*
 * Feeds PinnedSectionListView a billing record list. Each record of type "1" renders as a month
 * header row, and every other record as an amount row with text, a formatted time and a signed
 * price. isPined is shared state: getView and getItemViewType set it from the item they handle,
 * and isItemViewTypePinned returns whatever it holds at that moment. Both row kinds are inflated
 * fresh on each call, and convertView is not reused.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.views.PinnedSectionListView;
import com.prilanor.dev.vo.ChongZHiMIngXiVo;

import java.util.List;

public class MyBillPineListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private static final int PINE_VIEW = 1;
    private static final int NO_PINE_VIEW = 0;
    private boolean isPined = false;
    private Context context;
    private List<ChongZHiMIngXiVo.FileBean> recordList;

    // Pinned state comes from the last item passed to getItemViewType/getView, not from the view type.
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return isPined;
    }

    public MyBillPineListAdapter(Context context, List<ChongZHiMIngXiVo.FileBean> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        isPined = position == getFirstPosByMonth(recordList.get(position).getMouth());
        if (recordList.get(position).getType().equals("1")) {
            isPined = true;
        } else {
            isPined = false;
        }
        if (isPined) {
        }
        // Header and amount rows both report type 0, so the view type passed to
        // isItemViewTypePinned does not tell them apart; that method reads isPined instead.
        return NO_PINE_VIEW;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the other methods index recordList directly.
        return recordList == null ? 0 : recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type "1" marks a month header. This choice picks the row kind and also leaves isPined
        // set for any isItemViewTypePinned call that follows.
        if (recordList.get(position).getType().equals("1")) {
            isPined = true;
        } else {
            isPined = false;
        }
        if (isPined) {
            return bindPineView(position, convertView, parent);
        } else {
            return bindNoPineView(position, convertView, parent);
        }
    }

    private View bindNoPineView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent with attachToRoot false, so the layout params apply while the
        // list attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_listchongzhi_layout, parent, false);
        TextView title = (TextView)view.findViewById(R.id.title);
        TextView date = (TextView)view.findViewById(R.id.date);
        TextView jine = (TextView) view.findViewById(R.id.jine);
        title.setText(recordList.get(position).getContent());
        // getTime holds a count of seconds as text, and multiplying by 1000L gives milliseconds,
        // e.g. "90" becomes 90000. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        date.setText(PolyvTimeUtils.parseDateTime17(Long.parseLong(recordList.get(position).getTime()) * 1000L));
        Float.parseFloat(recordList.get(position).getPrice());
        // Content containing "扣除" is shown as a deduction, with a minus sign and black text. Any
        // other content gets a plus sign and keeps the layout's color.
        if (recordList.get(position).getContent().indexOf("扣除") == -1) {
            jine.setText("+" + recordList.get(position).getPrice());
        }
        if (recordList.get(position).getContent().indexOf("扣除") != -1) {
            jine.setText("-" + recordList.get(position).getPrice());
            jine.setTextColor(context.getResources().getColor(R.color.black));
        }
        return view;
    }

    private View bindPineView(int position, View convertView, ViewGroup parent) {
        // Header rows show only the record's getMouth text.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_title_layout, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.mess);
        textView.setText(recordList.get(position).getMouth());
        return view;
    }

    private int getFirstPosByMonth(String month) {
        for (int i = 0; i < recordList.size(); i++) {
            if (recordList.get(i).getType().equals("1")) {
                return i;
            }
        }
        return -1;
    }
}
