/*
 * Keeps an in-memory registry of downloaded resources, split into two maps keyed by download id
 * and selected by the type string "1" or "2", and mirrors each map as JSON in a disk cache under
 * the same type key. loadCache merges saved entries into the maps; add and remove calls change
 * them under the instance lock and then schedule a write of the whole map; getResources reports
 * only entries whose file still exists. loadCache has to run first for entries saved earlier to
 * appear.
 */
package com.sj4399.terrariapeaid.data.recommend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.core.cache.disk.DiskCache;
import com.sj4399.terrariapeaid.data.model.LocalResourceEntity;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class LocalResourceManager {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that initialization thread-safe.
     */
    private static final class InstanceHolder {
        private static final LocalResourceManager INSTANCE = new LocalResourceManager();
    }

    public static LocalResourceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * LinkedHashMap keeps insertion order, so getResources lists entries in the order they were
     * added or loaded.
     */
    public Map<Integer, LocalResourceEntity> guideResources;
    public Map<Integer, LocalResourceEntity> newsResources;

    private LocalResourceManager() {
        this.guideResources = new LinkedHashMap<>();
        this.newsResources = new LinkedHashMap<>();
    }

    /**
     * Reads disk synchronously on the calling thread and merges with putAll, so saved entries
     * replace in-memory ones that share a download id; an empty or absent cache leaves the map
     * untouched.
     */
    public void loadCache() {
        Map<Integer, LocalResourceEntity> tmp = readCache("1");
        if (tmp != null && !tmp.isEmpty()) {
            newsResources.putAll(tmp);
        }
        tmp = readCache("2");
        if (tmp != null && !tmp.isEmpty()) {
            guideResources.putAll(tmp);
        }
    }

    public synchronized void addResource(String type, int downId, String path, ResourceEntity resourceEntity) {
        putResource(type, downId, path, resourceEntity.id, resourceEntity.title, resourceEntity.icon,
            resourceEntity.resurl);
    }

    public synchronized void addResource(String type, int downId, String path,
                                         ResourceDetailEntity.DetailEntity resourceEntity) {
        putResource(type, downId, path, resourceEntity.id, resourceEntity.title, resourceEntity.icon,
            resourceEntity.resurl);
    }


    private void putResource(String type, int downId, String path, String resourceId, String resouceName, String icon,
                             String resUrl) {
        // Duplicates are ignored: a second add for the same type and download id keeps the first
        // entry and writes nothing.
        if (!containsResource(type, downId)) {
            Map<Integer, LocalResourceEntity> tmp = new HashMap<>();

            LocalResourceEntity localResourceEntity = new LocalResourceEntity();

            localResourceEntity.type = type;
            localResourceEntity.downloadId = downId;
            localResourceEntity.path = path;
            localResourceEntity.resourceId = resourceId;
            localResourceEntity.resouceName = resouceName;
            localResourceEntity.icon = icon;
            localResourceEntity.resUrl = resUrl;
            // Epoch milliseconds at insertion time.
            localResourceEntity.createTime = new Date().getTime();

            tmp.put(downId, localResourceEntity);
            // A type other than "1" or "2" stores the entity in neither map.
            if (type.equals("1")) {
                newsResources.putAll(tmp);
            } else if (type.equals("2")) {
                guideResources.putAll(tmp);
            }
            saveCache(type);
        }
    }

    private void saveCache(final String type) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Map<Integer, LocalResourceEntity> tmp = readCache(type);
                LogUtil.d("TaLocalResourcesManager", "tmp=" + tmp);
                String cacheStr = null;
                Gson gson = new Gson();
                // Serializing under the same lock as add and remove keeps the JSON from capturing
                // a map mid-change.
                synchronized (LocalResourceManager.this) {
                    if (type.equals("1")) {
                        cacheStr = gson.toJson(newsResources);
                    } else if (type.equals("2")) {
                        cacheStr = gson.toJson(guideResources);
                    }
                }
                // The whole map is written under its type key, replacing the previous snapshot.
                DiskCache
                        .open(TerriaPeAidApp.getContext(), ".res_cache")
                        .put(type, cacheStr);
            }
        }).compose(RxSchedulers.<Void>applySchedulers())
                .subscribe();
    }

    private Map<Integer, LocalResourceEntity> readCache(String type) {
        Gson gson = new Gson();
        String resourcescache = DiskCache
                .open(TerriaPeAidApp.getContext(), ".res_cache")
                .getString(type);
        Map<Integer, LocalResourceEntity> resources = null;
        // Returns null when nothing is stored for the type; Gson turns the JSON object keys back
        // into Integer download ids.
        if (resourcescache != null) {
            resources = gson.fromJson(resourcescache, new TypeToken<Map<Integer, LocalResourceEntity>>() {
            }.getType());
        }
        return resources;
    }


    /**
     * Returns true if at least one id was present and removed; the cache is rewritten even when
     * none was, and an empty downIds only rewrites it.
     */
    public synchronized boolean removeResources(String type, int... downIds) {
        boolean ret = false;
        for (int id : downIds) {
            if (type.equals("1")) {
                ret |= newsResources.remove(id) != null;
            } else if (type.equals("2")) {
                ret |= guideResources.remove(id) != null;
            }
        }
        saveCache(type);
        return ret;
    }

    public Observable<List<LocalResourceEntity>> getResources(final String type) {
        return Observable.create(new Observable.OnSubscribe<List<LocalResourceEntity>>() {
            @Override
            public void call(Subscriber<? super List<LocalResourceEntity>> subscriber) {
                Map<Integer, LocalResourceEntity> tmp = null;
                if (type.equals("1")) {
                    tmp = newsResources;
                } else if (type.equals("2")) {
                    tmp = guideResources;
                }
                LogUtil.d("TaLocalResourcesManager", "tmp=" + tmp);
                List<LocalResourceEntity> localResources = new ArrayList<>();
                if (tmp != null && !tmp.isEmpty()) {

                    for (LocalResourceEntity localResourceEntity : tmp.values()) {

                        // Entries whose file has been deleted are skipped here but stay in the map
                        // and in the cache.
                        if (new File(localResourceEntity.path).exists()) {
                            localResources.add(localResourceEntity);
                        }
                    }
                }
                // Emits exactly one list, which is empty for an unknown type or an empty map, then
                // completes.
                subscriber.onNext(localResources);
                subscriber.onCompleted();
            }
        });

    }

    private boolean containsResource(String type, int downId) {
        boolean ret = false;
        if (type.equals("1") && newsResources.containsKey(downId)
                || type.equals("2") && guideResources.containsKey(downId)) {
            ret = true;
        }
        return ret;
    }
}
