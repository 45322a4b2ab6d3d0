/*
 * City picker screen. The presenter fetches hot cities and all cities, and each result arrives
 * through a callback that fills a grid or a list with city names. A tap on a name in either view
 * saves it as the current address, returns it to the caller under the key address with RESULT_OK,
 * and closes the screen. Both views go through one setup method, so they behave the same way.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.City;
import cn.com.welvinor.ifocus.modules.bigdata.presenter.CityPresenter;
import cn.com.welvinor.ifocus.modules.bigdata.view.ICityScreeningActivityView;

import java.util.ArrayList;

/**
 * 选择城市：热门城市与全部城市，选中的城市保存为当前地址，并以"address"返回给调用页面
 */
public class CityScreeningActivity extends BaseActivity implements ICityScreeningActivityView {
    private GridView gvHotCity;
    private ListView lvAllCity;
    private CityPresenter cityPresenter;
    private SharedPreferenceManager manager = SharedPreferenceManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_screening);
        gvHotCity = (GridView) findViewById(R.id.gv_hot_city);
        lvAllCity = (ListView) findViewById(R.id.lv_all_city);
        setActionBarTitle("选择城市");
        cityPresenter = new CityPresenter(this, this);
        // Each callback fills its own view, so neither result depends on the other arriving first.
        cityPresenter.RequestHotCity();
        cityPresenter.RequestAllCityData();
    }

    @Override
    public void hotCityInit(ArrayList<City> hotCity) {
        initCityView(gvHotCity, hotCity);
    }

    @Override
    public void setAllCity(ArrayList<City> city) {
        initCityView(lvAllCity, city);
    }

    /**
     * Accepts both GridView and ListView through AbsListView. Names are added in list order, so an
     * adapter position matches the same index in cities.
     */
    private void initCityView(AbsListView cityView, final ArrayList<City> cities) {
        ArrayList<String> cityNames = new ArrayList<>();
        for (City city : cities) {
            cityNames.add(city.getName());
        }
        cityView.setAdapter(new ArrayAdapter<>(this, R.layout.item_city_screening, cityNames));
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the list captured for this view, so taps on hot cities and on all
                // cities each read their own list.
                chooseCity(cities.get(position).getName());
            }
        });
    }

    /**
     * 保存选中的城市并返回
     */
    private void chooseCity(String cityName) {
        // Saved before returning, so the address persists even if the caller ignores the result.
        manager.setAddress(cityName);
        Intent intent = new Intent();
        intent.putExtra("address", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
