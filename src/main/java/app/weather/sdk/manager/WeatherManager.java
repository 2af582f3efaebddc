package app.weather.sdk.manager;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.dao.helper.DaoHelper;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.StringDecoder;
import app.weather.net.http.WeatherApiConfig;
import app.weather.net.http.HttpHelper;
import app.weather.api.WeatherFetcher;
import app.weather.cache.CacheWeatherFetcher;
import app.weather.location.LocationHelper;
import app.weather.remote.CityRemote;
import app.weather.remote.WeatherRemote;
import app.prefs2.SharedPrefs;
import app.weather.sdk.task.ResultConverter;
import app.weather.sdk.task.TaskExecutor;

/**
 * 天气入口类
 */
public class WeatherManager {

    public static WeatherManager instance = null;
    public boolean timedOut = false;

    static {
        StringDecoder.decode("");
    }

    public static WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    /**
     * 开启定位，并直接查询该地点的天气
     *
     * @param context
     * @param cityInfo 定位位置,可以为null
     */
    public void fetchWeather(final Context context, CityInfo cityInfo, final IWeatherCallBack
            .IWeatherInfo callback, final BasicModel model, boolean isCurrent) {
        if (isCurrent) {
            timedOut = false;
            locate(context, new IWeatherCallBack.ILocationInfo() {
                @Override
                public void onComplete(CityInfo cityInfo) {

                    if (cityInfo.getCityId() == 0) {
                        fetchWithFallback(context, callback, cityInfo, model);
                        return;
                    }

                    boolean set = WeatherUtils.reuseLastCity(context, cityInfo.getLon(), cityInfo.getLat());

                    if (set) {
                        cityInfo.setLat(0);
                        cityInfo.setLon(0);
                    } else {
                        cityInfo.setCityId(0);
                    }
                    fetchWithFallback(context, callback, cityInfo, model);
                }
            }, cityInfo);
            startTimeout(context, cityInfo, callback, model);
        } else {
            fetchWithFallback(context, callback, cityInfo, model);
        }
    }

    public void startTimeout(final Context context, final CityInfo cityInfo, final IWeatherCallBack
            .IWeatherInfo callback, final BasicModel model) {
        mainHandler.removeCallbacks(timeoutRunnable);
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // A location answer that came before the timeout was posted has already fetched.
                if (timedOut) return;
                timedOut = true;
                doFetchByIp(context, callback, cityInfo, model);
            }
        };
        mainHandler.postDelayed(timeoutRunnable, 5000);
    }


    /**
     * 通过ip获取天气
     *
     * @param context
     * @param callback
     * @param cityInfo
     */
    public final void doFetchByIp(Context context, IWeatherCallBack.IWeatherInfo callback, CityInfo cityInfo,
                             BasicModel model) {
        if (cityInfo != null) {
            boolean store = WeatherUtils.reuseLastCityByIP(context);
            if (store) {
                cityInfo.setLat(0);
                cityInfo.setLon(0);
            } else {
                cityInfo.setCityId(0);

            }

        }
        fetchWithFallback(context, callback, cityInfo, model);
    }

    public final void doFetchRemote(final Context context, final IWeatherCallBack.IWeatherInfo
            callback, CityInfo cityInfo, final BasicModel model) {
        WeatherRemote remote = new WeatherRemote(context);
        remote.request(new ResultCallback() {
                           @Override
                           public void onSuccess(final WeatherResultBean result) {
                               mainHandler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       callback.onSuccess(result);
                                   }
                               });
                           }

                           @Override
                           public void onFailure(final ServerException e) {
                               mainHandler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       callback.onFailure(e);
                                   }
                               });
                           }

                       }
                , cityInfo, model);
    }

    /**
     * 获取城市天气
     * <p>
     * 可能从服务器，也可能从本地缓存，如果网络正常则不会返回缓存
     *
     * @param context
     * @param callback
     * @param cityInfo
     * @param model
     */
    public final void fetchWithFallback(final Context context, final IWeatherCallBack.IWeatherInfo
            callback, final CityInfo cityInfo, final BasicModel model) {
        WeatherRemote remote = new WeatherRemote(context);
        remote.request(new ResultCallback() {
                           @Override
                           public void onSuccess(final WeatherResultBean result) {
                               if (result == null) {
                                   fetchFromCache(context, callback, cityInfo);
                               } else {
                                   mainHandler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           callback.onSuccess(result);
                                       }
                                   });
                               }
                           }

                           @Override
                           public void onFailure(ServerException e) {
                               fetchFromCache(context, callback, cityInfo);
                           }

                       }
                , cityInfo, model);
    }

    /**
     * 获取城市天气,并从远程获取天气
     */
    public void fetchWeatherRemote(final Context context, CityInfo cityInfo, final IWeatherCallBack
            .IWeatherInfo callback, final BasicModel model, boolean isCurrent) {
        if (isCurrent) {
            timedOut = false;
            locate(context, new IWeatherCallBack.ILocationInfo() {
                @Override
                public void onComplete(CityInfo cityInfo) {

                    if (cityInfo.getCityId() == 0) {
                        doFetchRemote(context, callback, cityInfo, model);
                        return;
                    }

                    boolean set = WeatherUtils.reuseLastCity(context, cityInfo.getLon(), cityInfo.getLat());

                    if (set) {
                        cityInfo.setLat(0);
                        cityInfo.setLon(0);
                    } else {
                        cityInfo.setCityId(0);

                    }
                    doFetchRemote(context, callback, cityInfo, model);
                }
            }, cityInfo);

            startTimeout(context, cityInfo, callback, model);
        } else {
            doFetchRemote(context, callback, cityInfo, model);
        }

    }

    public LocationHelper locationHelper;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable timeoutRunnable;

    /**
     * 定位结果
     *
     * @param context
     * @param callback
     * @param cityInfo
     */
    public void locate(final Context context, final IWeatherCallBack.ILocationInfo callback, final CityInfo
            cityInfo) {
        locationHelper = new LocationHelper();
        locationHelper.requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                if (location != null) {
                    mainHandler.removeCallbacks(timeoutRunnable);
                    if (timedOut) {
                        if (locationHelper != null) {
                            locationHelper.stop();
                        }
                        return;
                    }
                    timedOut = true;
                    double lon = location.getLongitude();
                    double lat = location.getLatitude();

                    if (cityInfo == null) {
                        CityInfo city = new CityInfo();
                        city.setLon(lon);
                        city.setLat(lat);
                        city.setLocation(location);
                        callback.onComplete(city);
                    } else {
                        cityInfo.setLon(lon);
                        cityInfo.setLat(lat);
                        cityInfo.setLocation(location);
                        callback.onComplete(cityInfo);
                    }

                    SharedPrefs.put(context, StringDecoder.decode(""), "" + lon);
                    SharedPrefs.put(context, StringDecoder.decode(""), "" + lat);
                } else {
                    mainHandler.removeCallbacks(timeoutRunnable);
                    if (timedOut) {
                        if (locationHelper != null) {
                            locationHelper.stop();
                        }
                        return;
                    }
                    timedOut = true;
                    SharedPrefs.put(context, StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    SharedPrefs.put(context, StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    if (cityInfo == null) {
                        CityInfo city = new CityInfo();
                        callback.onComplete(city);
                    } else {
                        callback.onComplete(cityInfo);
                    }
                }
            }
        });
        locationHelper.start(context);
    }


    public void init(Context context) {
        DaoHelper helper = getDao(context);
        helper.initDao();
    }

    /**
     * 保存请求结果
     *
     * @param context
     * @param result
     * @param cityInfo
     */
    public void saveResult(final Context context, final WeatherResultBean result,
                           final CityInfo cityInfo) {
        final DaoHelper helper = getDao(context);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                helper.curdResult(result, cityInfo);
            }
        });


    }

    /**
     * @param content
     */
    public void parseResponse(Context context, IWeatherCallBack.IWeatherInfo callback, String content) {
        WeatherFetcher weatherFetcher = new WeatherFetcher(context);
        weatherFetcher.parseWeatherResponse(callback, content);

    }


    public void searchCity(Context context, final IWeatherCallBack.ICityInfo callback, String keyword,
                           BasicModel model) {
        CityRemote remote = new CityRemote(context);
        remote.query(new CityCallback() {
                         @Override
                         public void onSuccess(final CityResultBean cityResultBean) {
                             mainHandler.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     callback.onSuccess(cityResultBean);
                                 }
                             });
                         }

                         @Override
                         public void onFailure(final ServerException e) {
                             mainHandler.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     callback.onFailure(e);
                                 }
                             });
                         }
                     }
                , keyword, model);
    }

    /**
     * 获取实例
     *
     * @return
     */
    public DaoHelper getDao(Context context) {
        return DaoHelper.getInstance(context);
    }

    public void release(Context context) {
        if (locationHelper != null) {
            locationHelper.stop();
        }
        HttpHelper.shutdown();
    }


    /**
     * 删除本地缓存数据
     *
     * @param context
     */
    public void deleteWeather(final Context context, final DbWeatherResultBean model) {

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getDao(context).delete(model);
            }
        });
    }

    /**
     * 删除某个位置的缓存数据
     *
     * @param context
     * @param cityInfo 位置
     */
    public void deleteByCity(final Context context, final CityInfo cityInfo) {
        final DaoHelper helper = getDao(context);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final DbWeatherResultBean city = helper.returnQueryDataByCity(cityInfo);
                if (city != null) {
                    deleteWeather(context, city);
                }
            }
        };
        TaskExecutor.execute(runnable);


    }

    /**
     * 获取某个位置的缓存数据
     *
     * @param context
     * @param callback
     * @param cityInfo  位置
     */
    public void queryCacheByCity(final Context context, final IWeatherCallBack.IWeatherCacheInfo callback,
                                 final CityInfo cityInfo) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final DbWeatherResultBean city = getDao(context).returnQueryDataByCity(cityInfo);
                if (city != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(ResultConverter.toWeatherResult(city));
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(null);
                        }
                    });
                }
            }
        };
        TaskExecutor.execute(runnable);

    }

    public void fetchFromCache(final Context context, final IWeatherCallBack.IWeatherInfo callback,
                               final CityInfo cityInfo) {
        CacheWeatherFetcher fetcher = new CacheWeatherFetcher(context);
        fetcher.fetch(new ResultCallback() {
                          @Override
                          public void onSuccess(final WeatherResultBean result) {
                              mainHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      callback.onSuccess(result);

                                  }
                              });
                          }

                          @Override
                          public void onFailure(final ServerException e) {
                              mainHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      callback.onFailure(e);
                                  }
                              });
                          }
                      }
                , cityInfo,
                null);
    }

    /**
     * 从本地缓存获取所有的天气数据
     *
     */
    public void queryAllCache(final Context context, final IWeatherCallBack.IWeatherCacheInfos callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<DbWeatherResultBean> list = getDao(context).returnQueryData();
                if (list == null || list.size() == 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(null);
                        }
                    });
                    return;
                }
                final List<WeatherResultBean> beanList = new ArrayList<WeatherResultBean>();

                for (DbWeatherResultBean bean : list) {
                    WeatherResultBean weatherResultBean = ResultConverter.toWeatherResult(bean);
                    beanList.add(weatherResultBean);
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(beanList);
                    }
                });
            }
        });

    }


    public void setAppKey(String appkey) {
        WeatherApiConfig.setKey(appkey);
    }


}
