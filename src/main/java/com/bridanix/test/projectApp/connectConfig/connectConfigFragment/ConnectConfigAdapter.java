/*
 * Binds a list of HouseClass rows into a RecyclerView for one of two host fragments, picked by
 * fragmentType: 1 for ConnectConfigFragment and 2 for AcceptenceFragment. Each bind sets the house
 * name, a card background that depends on the row's place in the list, a status label from the
 * DataSingleCase singleton with a colored pill style, and the visibility of the next arrow. A tap
 * is handed back to the host fragment by casting mConFrag. After that, the house's project name,
 * position and id are written into DataSingleCase. updateList replaces, appends to or clears the
 * backing list and then does a full notifyDataSetChanged.
 */
package com.bridanix.test.projectApp.connectConfig.connectConfigFragment;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.HouseClass;
import com.bridanix.test.projectApp.acceptence.AcceptenceFragment;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;
import com.bridanix.test.utils.ext.ExtFunKt;

import java.util.ArrayList;

/**
 * fragmentType must match the real class of mConFrag, because taps cast the fragment to
 * ConnectConfigFragment for 1 and to AcceptenceFragment for 2. Any other value skips the status
 * styling and the tap routing.
 */
public class ConnectConfigAdapter extends RecyclerView.Adapter<ConnectConfigAdapter.ConnectViewHolder> {

    private Fragment mConFrag;
    private ArrayList<HouseClass> dataList;
    private Integer fragmentType;
    private LayoutInflater mInflater;


    public ConnectConfigAdapter(Fragment confrag, ArrayList<HouseClass> houseData, Integer type) {
        this.mConFrag = confrag;
        this.dataList = houseData;
        this.fragmentType = type;
        // The inflater is taken once from the fragment's context when the adapter is built, so the
        // fragment needs a context at that point.
        this.mInflater = LayoutInflater.from(confrag.getContext());

    }



    @NonNull
    @Override
    public ConnectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent; RecyclerView attaches it to the list itself when
        // the holder is laid out.
        View mView = mInflater.inflate(R.layout.adapter_connect_config,null);
        return new ConnectViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectViewHolder holder, int position) {
        HouseClass data = dataList.get(position);
        holder.livingZone.setText(data.getHouseName());

        // Rows form one visual card. A single row gets the full rounded card, the first row the
        // top piece, the last row the bottom piece, and the rest the plain middle piece. For
        // example, with 3 houses, position 0 is top, 1 is middle and 2 is bottom.
        if(dataList.size() == 1){
            holder.adapterLayout.setBackground(mConFrag.getActivity().getDrawable(R.drawable.card_item_bg));
        }else{
            if(position == 0){
                holder.adapterLayout.setBackground(mConFrag.getActivity().getDrawable(R.drawable.scene_list_card_top));
            }else{
                if(position == dataList.size()-1){
                    holder.adapterLayout.setBackground(mConFrag.getActivity().getDrawable(R.drawable.scene_list_card_bottom));
                }else{
                    holder.adapterLayout.setBackground(mConFrag.getActivity().getDrawable(R.drawable.scene_list_card));
                }
            }
        }

        // This is only the default arrow visibility for the host type; the status check further
        // down can override it for status 5 and 4.
        if(this.fragmentType == 2){
            holder.nextImg.setVisibility(View.INVISIBLE);
        }else if(this.fragmentType == 1){
            holder.nextImg.setVisibility(View.VISIBLE);
        }

        int houseStatus = data.getHouseStatus();

        // The label text comes from the singleton for every type; only the pill styling below
        // differs between the two hosts.
        String status = DataSingleCase.Companion.getInstance().getStatus(houseStatus);
        holder.houseStatus.setText(status);

        // For the type 1 host, status 3 gets the white pill, 5 the green one, and every other
        // value the red one.
        if (this.fragmentType == 1){

            if(houseStatus ==3){
                Drawable drawable = ResourcesCompat.getDrawable(mConFrag.getResources(),R.drawable.ic_white_circle,null);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set
                // first, here to a 4dp square dot.
                drawable.setBounds(0,0, ExtFunKt.dpToPx(4f), ExtFunKt.dpToPx(4f));
                holder.houseStatus.setCompoundDrawables(drawable,null,null,null);
                holder.houseStatus.setBackgroundResource(R.drawable.circle_rect_border_white);
                holder.houseStatus.setTextColor(ContextCompat.getColor(mConFrag.getContext(), R.color.colorWhite));

            }else if(houseStatus ==5){

                Drawable drawable = ResourcesCompat.getDrawable(mConFrag.getResources(),R.drawable.ic_green_circle,null);
                drawable.setBounds(0,0, ExtFunKt.dpToPx(4f), ExtFunKt.dpToPx(4f));
                holder.houseStatus.setCompoundDrawables(drawable,null,null,null);
                holder.houseStatus.setBackgroundResource(R.drawable.circle_rect_border_green);
                holder.houseStatus.setTextColor(ContextCompat.getColor(mConFrag.getContext(), R.color.colorMessageDone));

            }else{
                Drawable drawable = ResourcesCompat.getDrawable(mConFrag.getResources(),R.drawable.ic_red_circle,null);
                drawable.setBounds(0,0, ExtFunKt.dpToPx(4f), ExtFunKt.dpToPx(4f));
                holder.houseStatus.setCompoundDrawables(drawable,null,null,null);
                holder.houseStatus.setBackgroundResource(R.drawable.circle_rect_border_red);
                holder.houseStatus.setTextColor(ContextCompat.getColor(mConFrag.getContext(), R.color.colorMessageNotDone));

            }

        }

        // The type 2 host uses status 2, not 3, for the white pill; status 5 is green and all
        // other values are red, as for type 1.
        if (this.fragmentType == 2){
            if(houseStatus ==2){
                Drawable drawable = ResourcesCompat.getDrawable(mConFrag.getResources(),R.drawable.ic_white_circle,null);
                drawable.setBounds(0,0, ExtFunKt.dpToPx(4f), ExtFunKt.dpToPx(4f));
                holder.houseStatus.setCompoundDrawables(drawable,null,null,null);
                holder.houseStatus.setBackgroundResource(R.drawable.circle_rect_border_white);
                holder.houseStatus.setTextColor(ContextCompat.getColor(mConFrag.getContext(), R.color.colorWhite));

            }else if(houseStatus ==5){

                Drawable drawable = ResourcesCompat.getDrawable(mConFrag.getResources(),R.drawable.ic_green_circle,null);
                drawable.setBounds(0,0, ExtFunKt.dpToPx(4f), ExtFunKt.dpToPx(4f));
                holder.houseStatus.setCompoundDrawables(drawable,null,null,null);
                holder.houseStatus.setBackgroundResource(R.drawable.circle_rect_border_green);
                holder.houseStatus.setTextColor(ContextCompat.getColor(mConFrag.getContext(), R.color.colorMessageDone));

            }else{
                Drawable drawable = ResourcesCompat.getDrawable(mConFrag.getResources(),R.drawable.ic_red_circle,null);
                drawable.setBounds(0,0, ExtFunKt.dpToPx(4f), ExtFunKt.dpToPx(4f));
                holder.houseStatus.setCompoundDrawables(drawable,null,null,null);
                holder.houseStatus.setBackgroundResource(R.drawable.circle_rect_border_red);
                holder.houseStatus.setTextColor(ContextCompat.getColor(mConFrag.getContext(), R.color.colorMessageNotDone));

            }
        }

        // Status overrides the host default for the arrow. For status 5 with a non-empty
        // description, "toBeDelivered" hides it and any other text shows it. Status 4 always shows
        // it. Example: type 2 with status 4 starts INVISIBLE and ends VISIBLE.
        if(data.getHouseStatus()==5){

            if(data.getDescription() != null && !data.getDescription().equals("")){
                if(data.getDescription().equals("toBeDelivered")){
                    holder.nextImg.setVisibility(View.INVISIBLE);
                }else{
                    holder.nextImg.setVisibility(View.VISIBLE);
                }

            }

        }else if(data.getHouseStatus()==4){
            holder.nextImg.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a recycled holder always acts on the house now
        // at this position.
        holder.adapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragmentType==1){
                    ConnectConfigFragment conFrag = (ConnectConfigFragment) mConFrag;
                    conFrag.adapterClickListener(data.getHouseId());
                }else if(fragmentType==2){
                    // In the type 2 host, only status 5 and 4 open the accepted-house page. A
                    // status 5 house whose description is "toBeDelivered" is blocked, which
                    // matches the hidden arrow.
                    if(data.getHouseStatus() ==5){

                        if(data.getDescription()!= null && !data.getDescription().equals("")){
                            if(data.getDescription().toString().equals("toBeDelivered")){
                                // Returning here also skips the singleton writes below, so
                                // DataSingleCase keeps the previously selected house.
                                return;
                            }else{
                                Log.i("有点击*****","有点击*****");
                                AcceptenceFragment accFrag = (AcceptenceFragment) mConFrag;
                                accFrag.goToAcceptedHousePage(data);
                            }

                        }else{
                            Log.i("有点击*****","有点击*****");
                            AcceptenceFragment accFrag = (AcceptenceFragment) mConFrag;
                            accFrag.goToAcceptedHousePage(data);
                        }
                    }else if(data.getHouseStatus() ==4){
                        Log.i("有点击*****","有点击*****");
                        AcceptenceFragment accFrag = (AcceptenceFragment) mConFrag;
                        accFrag.goToAcceptedHousePage(data);
                    }
                }
                // These writes run after the fragment call returns, so that call runs before the
                // singleton holds this house's project name, address and id.
                DataSingleCase.Companion.getInstance().setProjectName(data.getProjectName());
                DataSingleCase.Companion.getInstance().setHouseAdress(data.getPosition());
                DataSingleCase.Companion.getInstance().setHouseId(data.getHouseId());

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * updateList treats new data that contains the current first house's id as a full refresh and
     * replaces the list; otherwise it treats the data as a further page and appends it. Example:
     * current [A,B] with new [A,B,C] gives 3 rows, while current [A,B] with new [C,D] gives 4
     * rows.
     */
    public void updateList(ArrayList<HouseClass> houseData){
        Boolean exist = false;
        // An empty argument empties the adapter.
        if(houseData.size() > 0){
            if(dataList.size()>0){
                // replace the list when the new data contains the current first house, otherwise append
                HouseClass houseDat = dataList.get(0);
                for(int i=0;i< houseData.size();i++){
                    if(houseData.get(i).getHouseId().equals(houseDat.getHouseId())){
                        exist = true;
                        break;
                    }
                }

               if(exist==true){
                   dataList.clear();
                   // In the replace case the adapter keeps the caller's list object itself, so
                   // later changes to that list show up here.
                   dataList = houseData;
                   notifyDataSetChanged();
                   Log.i("***刷新列表houseDataa的数量为：",String.valueOf(dataList.size()));
               }else{
                   // In the append case the new houses go to the end of the existing list; nothing
                   // checks for duplicates beyond the first house's id.
                   dataList.addAll(houseData);
                   notifyDataSetChanged();
                   Log.i("***houseData的数量为：",String.valueOf(dataList.size()));

               }
            }else{
                // With nothing shown yet, the new list is adopted directly, as in the refresh
                // case.
                dataList.clear();
                dataList = houseData;
                notifyDataSetChanged();
            }

        }else{
            dataList.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * The holder caches the four views of a row so that binding does no lookups; adapterLayout is
     * the view that receives the background and the tap.
     */
    public class ConnectViewHolder extends RecyclerView.ViewHolder{

        TextView livingZone;
        TextView houseStatus;
        ImageView nextImg;

        ConstraintLayout adapterLayout;

        public ConnectViewHolder(@NonNull View itemView) {
            super(itemView);
            livingZone = itemView.findViewById(R.id.livingZone);
            houseStatus = itemView.findViewById(R.id.houseStatus);
            nextImg = itemView.findViewById(R.id.nextImg);
            adapterLayout = itemView.findViewById(R.id.connectAdapterLayout);

        }
    }
}
