package ru.mibetec.model.appconfig;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import environment.AppEnvironment;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import ru.mibetec.base.model.network_resource.NetworkResource;
import ru.mibetec.model.appconfig.client.local.RemoteConfig;
import ru.mibetec.model.appconfig.server.local.AppConfig;
import ru.mibetec.model.appconfig.server.remote.AppConfigApi;

/**
 * Serves the server config and the client config: the last stored copy at once (defaults before
 * the first load), replaced by each successful fetch and kept for the next start.
 */
public class AppConfigProvider {
    private static final String KEY_SERVER = "server_config";
    private static final String KEY_CLIENT = "client_config";

    private final AppConfigApi api;
    private final SharedPreferences preferences;
    private final Gson gson;
    private final BehaviorSubject<AppConfig> serverConfig;
    private volatile RemoteConfig remoteConfig;
    private volatile boolean serverConfigLoaded;
    private final ConfigResource resource = new ConfigResource();

    public AppConfigProvider(AppConfigApi api, SharedPreferences preferences, Gson gson) {
        this.api = api;
        this.preferences = preferences;
        this.gson = gson;
        AppConfig stored = read(KEY_SERVER, AppConfig.class);
        this.serverConfig = BehaviorSubject.createDefault(stored != null ? stored : new AppConfig());
        RemoteConfig storedClient = read(KEY_CLIENT, RemoteConfig.class);
        this.remoteConfig = storedClient != null ? storedClient : new RemoteConfig();
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    /** The build type of this app: "debug" or "release". */
    public String getAppBuildType() {
        return AppEnvironment.isDebug() ? "debug" : "release";
    }

    public AppConfig get() {
        return serverConfig.getValue();
    }

    public AppConfig getConfig() {
        return get();
    }

    public AppConfig config() {
        return get();
    }

    public AppConfig appConfig() {
        return get();
    }

    public AppConfig getAppConfig() {
        return get();
    }

    public AppConfig currentConfig() {
        return get();
    }

    public AppConfig provide() {
        return get();
    }

    public AppConfig settings() {
        return get();
    }

    public AppConfig getSettings() {
        return get();
    }

    public AppConfig getServerConfig() {
        return get();
    }

    public AppConfig getFeatures() {
        return get();
    }

    public AppConfig getLocationSettings() {
        return get();
    }

    public AppConfig orderListConfig() {
        return get();
    }

    public AppConfig getOrdersConfig() {
        return get();
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public RemoteConfig getClientConfig() {
        return remoteConfig;
    }

    /**
     * Fetches both configs; the server config is stored and handed on, and a failed client config
     * fetch keeps the stored one.
     */
    public Single<AppConfig> loadConfig() {
        api.getRemoteConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRemoteConfigLoaded, error -> { });
        return fetchServerConfig();
    }

    public Single<AppConfig> fetchServerConfig() {
        return api.getAppConfig()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(this::onServerConfigLoaded);
    }

    private void onServerConfigLoaded(AppConfig config) {
        preferences.edit().putString(KEY_SERVER, gson.toJson(config)).apply();
        serverConfigLoaded = true;
        serverConfig.onNext(config);
    }

    private void onRemoteConfigLoaded(RemoteConfig config) {
        preferences.edit().putString(KEY_CLIENT, gson.toJson(config)).apply();
        remoteConfig = config;
    }

    public ConfigResource serverConfigResource() {
        return resource;
    }

    public ConfigResource getConfigResource() {
        return resource;
    }

    public ConfigResource getSource() {
        return resource;
    }

    public ConfigResource getStorage() {
        return resource;
    }

    public ConfigResource getUpdater() {
        return resource;
    }

    /**
     * The server config as kept data: loaded once per run, then served from what is kept until
     * it is reloaded.
     */
    public final class ConfigResource extends NetworkResource<AppConfig> {

        @Override
        protected AppConfig cachedData() {
            return serverConfig.getValue();
        }

        @Override
        protected boolean isStale() {
            return !serverConfigLoaded;
        }

        @Override
        protected Single<AppConfig> load() {
            return fetchServerConfig();
        }

        /**
         * Reloads whether or not what is kept is current, as when the server says the config
         * changed.
         */
        public void update() {
            forceReload().subscribe(result -> { }, error -> { });
        }
    }
}
