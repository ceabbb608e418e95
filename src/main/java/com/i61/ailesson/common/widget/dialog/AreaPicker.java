/*
 * Shows a bottom dialog with three linked wheels for choosing a province, a city within it and an
 * area within that city, and hands the chosen beans to a SelectListener on submit. The lists are
 * loaded through AreaUtil when the view is created, and cities and areas are kept in maps keyed by
 * the parent's id. Three index fields hold the position of each wheel: the wheel listeners write
 * them, and the city and area adapters and the getters read them on every call, so each child
 * wheel follows its parent. setDefaultArea must run before the view is created, because
 * onCreateView ends by calling applySelection.
 */
package com.i61.ailesson.common.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.i61.ailesson.R;
import com.i61.ailesson.util.AreaUtil;
import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;
import com.i61.base.base.BaseStatisticDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

/**
 * @description &#x9009;&#x62E9;&#x7701;&#x5E02;&#x533A;
 */
public class AreaPicker extends BaseStatisticDialogFragment {

    /**
     * Shown by the city and area wheels in place of a name when the lookup yields no bean.
     */
    private static final String EMPTY_STRING = "";
    /**
     * One &#x5C42;&#x7EA7;
     */
    private static final int PROVINCE_CODE_LENGTH = 4;
    /**
     * Two &#x5C42;&#x7EA7;
     */
    private static final int CITY_CODE_LENGTH = 7;
    /**
     * Three &#x5C42;&#x7EA7;
     */
    private static final int AREA_CODE_LENGTH = 10;
    /**
     * Set by setDefaultArea to mark how deep the default code reaches. They are never cleared, and
     * applySelection acts on the deepest flag that is set.
     */
    public boolean provinceLevel;
    public boolean cityLevel;
    public boolean areaLevel;
    /**
     * Assigned in onCreateView, so they are null before the view exists.
     */
    public WheelView provincePicker;
    public WheelView cityPicker;
    public WheelView areaPicker;
    /**
     * Default codes from setDefaultArea, matched against bean ids by the select methods; a code is
     * only read when its level flag was set.
     */
    public String provinceCode;
    public String cityCode;
    public String areaCode;
    /**
     * Current position of each wheel. Each starts at 0, is written by the wheel listeners and
     * select methods, and is read by the adapters, the getters and submit.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    /**
     * Provinces in wheel order. They are loaded in onCreateView, so the getters need the view to
     * exist first.
     */
    private List<ProvinceBean> options1Items;
    /**
     * Cities keyed by province id, and below this, areas keyed by city id.
     */
    private Map<String, List<CityBean>> options2Items;
    private Map<String, List<AreaBean>> options3Items;
    /**
     * Receives the selection on submit; when none is set, submit neither reports nor closes the
     * dialog.
     */
    private SelectListener listener;

    /**
     * Returns null for any position outside the list, and so for every position when the list is
     * empty; with 3 provinces, position 3 gives null.
     */
    public ProvinceBean getProvince(int position) {
        if (position < 0 || position > options1Items.size() - 1) {
            return null;
        }
        return options1Items.get(position);
    }

    /**
     * Get City item
     */
    public CityBean getCity(int position) {

        // The province comes from provinceIndex, not from the argument, so position is a city
        // index inside the currently selected province.
        ProvinceBean province = getProvince(provinceIndex);
        if (province != null && options2Items.get(province.getProvinceId()).size() > 0) {
            return options2Items.get(province.getProvinceId()).get(position);
        }
        return null;
    }

    /**
     * &#x83B7;&#x53D6;&#x533A;
     */
    public AreaBean getArea(int position) {
        // Resolves the city at cityIndex inside the province at provinceIndex, then indexes that
        // city's areas with position.
        CityBean city = getCity(cityIndex);
        if (city != null && options3Items.get(city.getCityId()).size() > 0) {
            return options3Items.get(city.getCityId()).get(position);
        }
        return null;
    }

    /**
     * Here position is a province index, unlike in getCity and getAreas; an out-of-range position
     * yields null.
     */
    public List<CityBean> getCities(int position) {
        ProvinceBean province = getProvince(position);
        return province == null ? null : options2Items.get(province.getProvinceId());
    }

    /**
     * The position is resolved through getCity, so it is a city index within the province at
     * provinceIndex.
     */
    public List<AreaBean> getAreas(int position) {
        CityBean city = getCity(position);
        return city == null ? null : options3Items.get(city.getCityId());
    }

    /**
     * Select Area
     */
    public void selectArea() {
        // Finds areaCode in the current city's areas and moves the area wheel there; with no
        // match, areaIndex keeps its value. equals is called on areaCode, so it must be set, which
        // applySelection ensures by calling this only at area level.
        List<AreaBean> areas = getAreas(cityIndex);
        if (areas != null) {
            int i = 0;
            for (AreaBean area : areas) {
                if (areaCode.equals(area.getAreaId())) {
                    areaPicker.setCurrentItem(i);
                    areaIndex = i;
                    break;
                }
                i++;
            }
        }

    }

    /**
     * Select City
     */
    public void selectCity() {

        // Searches the selected province's cities for cityCode and stores the matching position in
        // cityIndex; without a match, cityIndex keeps its value. applySelection afterwards sets
        // every wheel from the index fields.
        List<CityBean> cities = getCities(provinceIndex);
        if (cities != null) {
            int i = 0;
            for (CityBean city : cities) {
                if (cityCode.equals(city.getCityId())) {
                    provincePicker.setCurrentItem(i);
                    cityIndex = i;
                    break;
                }
                i++;
            }
        }
    }


    /**
     * Select Province
     */
    public void selectProvince() {
        // Linear search of the province list for provinceCode; provinceIndex only changes on a
        // match.
        int i = 0;
        for (ProvinceBean city : options1Items) {
            if (provinceCode.equals(city.getProvinceId())) {
                provincePicker.setCurrentItem(i);
                provinceIndex = i;
                break;
            }
            i++;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup: no title bar, the picker background, a full-size layout and bottom
        // gravity.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.common_picker, container);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_picker);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView btnSubmit = dialogView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Reports the beans at the three stored indices. Any of them may be null, for
                // instance city and area when a province has no cities. The dialog only closes
                // when a listener exists.
                if (listener != null) {
                    listener.onSelectArea(getProvince(provinceIndex), getCity(cityIndex), getArea(areaIndex));
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        LinearLayout itemPicker = dialogView.findViewById(R.id.item_picker);

        // The lists are loaded each time the view is created, before the adapters that read them
        // are attached.
        options1Items = AreaUtil.getProvinceJson(getDialog().getContext());
        options2Items = AreaUtil.getCityJson(getDialog().getContext());
        options3Items = AreaUtil.getAreaJson(getDialog().getContext());
        provincePicker = (WheelView) dialogView.findViewById(com.i61.im.R.id.item1);
        cityPicker = (WheelView) dialogView.findViewById(com.i61.im.R.id.item2);
        areaPicker = (WheelView) dialogView.findViewById(R.id.item3);

        // Non-cyclic wheels stop at the first and last item instead of wrapping around.
        provincePicker.setCyclic(false);
        cityPicker.setCyclic(false);
        areaPicker.setCyclic(false);

        provincePicker.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                return options1Items.get(index).getName();
            }

            @Override
            public int getItemsCount() {
                return options1Items.size();
            }

            @Override
            public int indexOf(Object o) {
                return options1Items.indexOf(o);
            }
        });


        // Count and items are computed from provinceIndex on every call, so this wheel follows
        // whichever province is currently selected.
        WheelAdapter cityAdapter = new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                // getCity looks up index inside the province at provinceIndex; when that yields
                // null, the row shows an empty string.
                CityBean city = getCity(index);
                if (city != null) {

                    return city.getName();
                }
                return EMPTY_STRING;
            }

            @Override
            public int getItemsCount() {
                ProvinceBean province = getProvince(provinceIndex);
                List<CityBean> cityBeans = getCities(provinceIndex);
                // A province that has no entry in the map gives 0 rows.
                if (cityBeans != null) {
                    return cityBeans.size();
                }
                return 0;
            }

            @Override
            public int indexOf(Object o) {
                List<CityBean> cityBeans = getCities(provinceIndex);
                if (cityBeans != null) {
                    return cityBeans.indexOf(o);
                }
                return -1;
            }
        };
        cityPicker.setAdapter(cityAdapter);

        // Count and items follow cityIndex, and through getCity also provinceIndex, so this wheel
        // follows both parent selections.
        WheelAdapter areaAdapter = new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                AreaBean area = getArea(index);
                if (area != null) {
                    return area.getName();
                }
                return EMPTY_STRING;
            }

            @Override
            public int getItemsCount() {
                List<AreaBean> areas = getAreas(cityIndex);
                if (areas != null) {

                    return areas.size();
                }
                return 0;
            }

            @Override
            public int indexOf(Object o) {
                List<AreaBean> areas = getAreas(cityIndex);
                if (areas != null) {
                    return areas.indexOf(o);
                }
                return -1;
            }
        };
        areaPicker.setAdapter(areaAdapter);

        // Changing province resets city and area to the first row, because the old indices could
        // point past the end of the new lists. For example, cityIndex 4 from a province with 5
        // cities is out of range under a province with 2. invalidate makes the wheels redraw
        // through the adapters, which now read the new indices.
        provincePicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                provinceIndex = index;
                cityIndex = 0;
                areaIndex = 0;
                cityPicker.setCurrentItem(0);
                cityPicker.invalidate();
                areaPicker.setCurrentItem(0);
                areaPicker.invalidate();

            }
        });
        // Changing city resets only the area wheel, for the same reason.
        cityPicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                cityIndex = index;
                areaIndex = 0;
                areaPicker.setCurrentItem(0);
                areaPicker.invalidate();
            }
        });
        areaPicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                areaIndex = index;

            }
        });
        // Applies the default set through setDefaultArea, now that the wheels and lists exist.
        applySelection();

        return dialogView;
    }

    /**
     * The order province, city, area is required. selectCity reads provinceIndex and selectArea
     * reads cityIndex. The codes are only read at a level that setDefaultArea has flagged.
     */
    public void applySelection() {

        if (areaLevel) {
            selectProvince();
            selectCity();
            selectArea();
            // Each wheel is set from its index field after all searches have run, so the wheels
            // show the final positions even where a code found no match.
            provincePicker.setCurrentItem(provinceIndex);
            cityPicker.setCurrentItem(cityIndex);
            areaPicker.setCurrentItem(areaIndex);
        } else if (cityLevel) {
            selectProvince();
            selectCity();
            provincePicker.setCurrentItem(provinceIndex);
            cityPicker.setCurrentItem(cityIndex);
        } else if (provinceLevel) {
            selectProvince();
            provincePicker.setCurrentItem(provinceIndex);
        }

    }

    /**
     * Default &#x533A;
     *
     * @param defaultArea
     */
    public void setDefaultArea(String defaultArea) {
        // A null code leaves all fields and flags unchanged.
        if (defaultArea == null) {
            return;
        }
        // A code of 10 or more characters counts as an area code: the province code is its first 4
        // characters and the city code its zero-based characters 3 to 6. A code of 4 to 9
        // characters sets the city level, with its first 4 characters as the province code. A code
        // of 3 or fewer sets no level. Call this before the view is created, since these fields
        // are only applied in onCreateView.
        if ((defaultArea.length() + 1) > AREA_CODE_LENGTH) {
            areaLevel = true;
            areaCode = defaultArea;
            provinceCode = defaultArea.substring(0, 4);
            cityCode = defaultArea.substring(3, 7);
        } else if ((defaultArea.length() + 1) > PROVINCE_CODE_LENGTH) {
            cityLevel = true;
            cityCode = defaultArea;
            provinceCode = defaultArea.substring(0, 4);
        } else if ((defaultArea.length() + 1) > CITY_CODE_LENGTH) {
            provinceLevel = true;
            provinceCode = defaultArea;
        }
    }

    /**
     * set SelectListener
     */
    public void setSelectListener(SelectListener l) {
        this.listener = l;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing again while the fragment is already added is skipped, because adding the same
        // fragment twice makes the fragment manager throw.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Returns -1 instead of a commit id when the fragment is already added.
        return !isAdded() ? super.show(transaction, tag) : -1;
    }

    /**
     * Any of the three arguments may be null when a stored index finds no bean.
     */
    public interface SelectListener {
        /**
         * Select Call back
         *
         * @param province
         * @param city
         * @param area
         */
        public void onSelectArea(ProvinceBean province, CityBean city, AreaBean area);
    }
}
