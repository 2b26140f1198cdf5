/*
 * Shows a dialog that cannot be cancelled, listing cities in a RecyclerView. The list passed to
 * newInstance is stored in the arguments and read back in onCreate, so it is ready when initView
 * builds the adapter. Tapping a city may save it to the "location" preferences, then reports the
 * name and position through DialogCallback and dismisses. The back key and outside taps do not
 * close it, so it closes only when a city is picked.
 */
package com.zenrizo.tonglian.ui.home.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.model.entity.shops.CitySiteBean;
import com.zenrizo.tonglian.ui.home.PopUpCityAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCityDialog extends AppCompatDialogFragment {
    private DialogCallback mDialogCallback;


    private static final String RED_PACKET_KEY = "red_packet";

    private RecyclerView recyclerView;

    private List<CitySiteBean> mCitys= new ArrayList<>();

    public static SelectCityDialog newInstance(List<CitySiteBean> citys) {
        SelectCityDialog dialog = new SelectCityDialog();
        Bundle bundle = new Bundle();
        // The cast only succeeds at runtime if the list object is itself serializable, as
        // ArrayList is; other List types throw ClassCastException.
        bundle.putSerializable("citys", (Serializable) citys);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
        // Back key and outside taps are ignored; only a city pick closes the dialog.
        setCancelable(false);
        // Requires arguments from newInstance; done in onCreate so mCitys is set before
        // onViewCreated builds the adapter.
        mCitys = (List<CitySiteBean>)getArguments().getSerializable("citys");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_city,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void setDialogCallback(DialogCallback callback) {
        this.mDialogCallback = callback;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PopUpCityAdapter adapter =new PopUpCityAdapter(mCitys, new PopUpCityAdapter.ConditionItemClickListener() {
            @Override
            public void onItemClick(CitySiteBean city, int position) {
                // A new city is saved only when it differs from the stored one; the callback
                // fires for every pick, so the home list loads for it. mDialogCallback must be set.
                if(UserInfoUtils.getLocationCity(getActivity()) !=null && !StringUtils.isEmpty(UserInfoUtils.getLocationCity(getActivity())) && !UserInfoUtils.getLocationCity(getActivity()).equals(city.getCity())){
                    // Also skipped when no city is stored yet: stored "A" and picked "B" saves
                    // "B", stored empty or null saves nothing. Mode 0 is MODE_PRIVATE; apply
                    // writes in the background.
                    SharedPreferences sp =getActivity().getSharedPreferences("location", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("city", city.getCity());
                    editor.apply();
                }
                // Passes the adapter position along with the name, and fires whether or not the
                // city was saved.
                mDialogCallback.cityClick(city.getCity(),position);
                dismiss();

            }
        });
        recyclerView.setAdapter(adapter);
    }

    public interface DialogCallback{
        void cityClick(String city,int position);
    }
}
