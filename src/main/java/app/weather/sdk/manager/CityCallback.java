package app.weather.sdk.manager;

import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityResultBean;

public interface CityCallback {
    void onSuccess(CityResultBean result);

    void onFailure(ServerException exception);
}
