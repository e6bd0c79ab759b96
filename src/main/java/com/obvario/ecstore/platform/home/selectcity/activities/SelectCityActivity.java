// City picker (missing from the first commit; written from its callers PlatformHomeFragment,
// address.fragment.MapFragment and ShopAddressSelectFragment, and from the helpers left in
// platform.home.selectcity): lists the cities of assets/city.json in a grid. The home page (no
// "form" extra) takes the choice as its city (ShareInfo.setLocationAddressInfo(CityChoiceInfo),
// read back with getCity()); the address pages ("form" set) read it with getSelectCity().
package com.obvario.ecstore.platform.home.selectcity.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.obvario.ecstore.R;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.location.CityChoiceInfo;
import com.obvario.ecstore.platform.home.selectcity.utils.JsonReadUtil;
import com.obvario.ecstore.platform.home.selectcity.view.ScrollWithGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The address pages get only the city name. Only the home page receives the area code.
 */
public class SelectCityActivity extends Activity {

    /** One entry of assets/city.json. */
    static class City {
        /**
         * These fields have no setters and are read straight from the parsed entries.
         */
        String name;
        String areaCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        List<City> cities = JsonReadUtil.fromJsonFile(this, "city.json", City.class);
        List<String> names = new ArrayList<>();
        // names follows the order of cities, so a grid position also indexes cities.
        for (City city : cities) {
            names.add(city.name);
        }
        ScrollWithGridView grid = findViewById(R.id.gv_city);
        grid.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_city, R.id.tv_city_name, names));
        grid.setOnItemClickListener((parent, view, position, id) -> choose(cities.get(position)));
    }

    private void choose(City city) {
        ShareInfo shareInfo = ShareInfo.getInstance();
        // An empty "form" extra counts the same as a missing one, which means the home page's
        // path.
        if (TextUtils.isEmpty(getIntent().getStringExtra("form"))) {
            CityChoiceInfo info = new CityChoiceInfo();
            info.mCity = city.name;
            info.areaCode = city.areaCode;
            shareInfo.setLocationAddressInfo(info);
        } else {
            shareInfo.setSelectCity(city.name);
        }
        // No data goes back with the result; the caller reads the choice from ShareInfo. The back
        // button finishes with Activity's default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
