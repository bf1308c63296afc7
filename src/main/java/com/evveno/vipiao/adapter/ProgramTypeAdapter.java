/*
 * Backs an AdapterView of program categories. getView reuses convertView through a tagged holder
 * and binds each category's title and icon, with a default image while loading and on error.
 * onItemClick logs two Umeng events for the tap and then calls ActivityNavigator.openHomePlay with
 * the tapped category's id.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ProgramCategoryModel;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{

    private List<ProgramCategoryModel> dataList;
    private Context context;
    /**
     * Reused for both analytics events and cleared before each, so each event carries only its own
     * key.
     */
    Map<String, String> map_ekv = new HashMap<>();

    public ProgramTypeAdapter(Context context, List<ProgramCategoryModel> dataList)
    {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount()
    {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * getItem returns null and getItemId returns 0, so onItemClick reads dataList directly by
     * position.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProgramTypeItemViewHolder holder = null;
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_program_type_item_layout, parent, false);
            holder = new ProgramTypeItemViewHolder();
            holder.programIcon = (NetworkImageView) view.findViewById(R.id.program_type_icon);
            holder.programName = (TextView) view.findViewById(R.id.program_type_name);
            view.setTag(holder);
        }
        else
        {
            holder = (ProgramTypeItemViewHolder) view.getTag();
        }

        ProgramCategoryModel programCategoryModel = dataList.get(position);
        if (null == programCategoryModel)
        {
            return null;
        }
        holder.programName.setText(programCategoryModel.getTitle());

        // The default image shows while the URL loads and again if loading fails.
        holder.programIcon.setDefaultImageResId(R.drawable.ticket_type_default);
        holder.programIcon.setErrorImageResId(R.drawable.ticket_type_default);
        holder.programIcon.setImageUrl(programCategoryModel.getPic(), VolleyHelper.getImageLoader());

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        map_ekv.clear();
        map_ekv.put("Ticket", "");
        MobclickAgent.onEvent(context, "Ticket", map_ekv);

        map_ekv.clear();
        // position + 1, so the first category is reported as "1".
        map_ekv.put("Ticket_class", new StringBuilder().append(position + 1).toString());
        MobclickAgent.onEvent(context, "Ticket_class", map_ekv);

        ProgramCategoryModel programCategoryModel = dataList.get(position);
        // A null category still gets both events logged but opens no screen.
        if (null != programCategoryModel)
        {
            ActivityNavigator.openHomePlay(context,programCategoryModel.getId());
        }
    }

    public class ProgramTypeItemViewHolder
    {
        public NetworkImageView programIcon;
        public TextView programName;
    }
}
