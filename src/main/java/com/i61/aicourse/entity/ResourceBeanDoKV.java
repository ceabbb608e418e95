/*
 * Persists one ResourceBean under a single fixed key in the download KV holder, which
 * DoDownKvInstance supplies. Every overridden getter deserializes the stored bean and returns its
 * field, and falls back to the inherited in-memory field when nothing is stored. Every overridden
 * setter loads the stored bean (or a new one), replaces one field, and serializes the whole bean
 * back, so the other fields survive. getResourceConfig, saveResourceConfig and the clean methods
 * are not overridden and act only on the inherited in-memory maps.
 */
package com.i61.aicourse.entity;

import com.brarevik.layacoursedownload.ResourceConfigBean;
import com.brarevik.layacoursedownload.dokv.DoDownKvInstance;
import com.brarevik.layacoursedownload.dokv.IDoKVHolder;

import java.util.HashMap;

//通过下载KV存储读写的ResourceBean，每次读取和写入都经过序列化
public class ResourceBeanDoKV extends ResourceBean {

    /**
     * All reads and writes of this class share this single storage entry.
     */
    private static final String KEY="com.fendadex.vipthink.pad.bean.ResourceBeanDoKV";

    /**
     * Returns null when the holder finds nothing under KEY; MmKvDownDoKvHolder does this for a
     * missing or empty entry.
     */
    public ResourceBean getResourceBean(){
        return deserialize(KEY);
    }

    public void remove(){
        getDoKVHolder().remove(KEY);
    }

    /**
     * A null bean deletes the stored entry and returns an empty string. Otherwise the holder's
     * serialized text is returned.
     */
    public String setResourceBean(ResourceBean resourceBean){
        if(resourceBean==null){
            remove();
            return "";
        }else {
          return  serialize(KEY, resourceBean);
        }
    }

    /**
     * Ensures the setters always have a bean to modify. A new ResourceBean starts with empty maps
     * and time 0.
     */
    private ResourceBean getResourceBeanNotNull(){
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean==null){
            resourceBean=new ResourceBean();
        }
        return resourceBean;
    }

    /**
     * Private, so instances come only from newInstance.
     */
    private ResourceBeanDoKV(){
    }

    public static ResourceBeanDoKV newInstance(){
        return new ResourceBeanDoKV();
    }

    /**
     * Fetched again on each call rather than cached in a field.
     */
    private IDoKVHolder getDoKVHolder(){
        return DoDownKvInstance.getInstance().getDoKVHolder();
    }

    private ResourceBean deserialize(String key){
        return getDoKVHolder().deserialize(key, ResourceBean.class);
    }

    private String serialize(String key,ResourceBean resourceBean){
     return  getDoKVHolder().serialize(key,resourceBean);
    }


    @Override
    public HashMap<String, ResourceConfigBean> getCourseLiveConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getCourseLiveConfigMap();
        }else {
            // With nothing stored, the inherited field is returned; it is empty unless set on this
            // object in memory.
            return super.getCourseLiveConfigMap();
        }
    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseRecordConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getCourseRecordConfigMap();
        }else {
            return super.getCourseRecordConfigMap();
        }

    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseRecordLibsConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getCourseRecordLibsConfigMap();
        }else {
            return super.getCourseRecordLibsConfigMap();
        }

    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseReplayConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getCourseReplayConfigMap();
        }else {
            return super.getCourseReplayConfigMap();
        }

    }

    @Override
    public HashMap<String, ResourceConfigBean> getH5ExtendResourceConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getH5ExtendResourceConfigMap();
        }else {
            return super.getH5ExtendResourceConfigMap();
        }
    }

    @Override
    public HashMap<String, ResourceConfigBean> getH5ResourceConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getH5ResourceConfigMap();
        }else {
            return super.getH5ResourceConfigMap();
        }
    }

    @Override
    public HashMap<String, ResourceConfigBean> getPublicLiveConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getPublicLiveConfigMap();
        }else {
            return super.getPublicLiveConfigMap();
        }
    }

    @Override
    public HashMap<String, ResourceConfigBean> getPublicRecordConfigMap() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getPublicRecordConfigMap();
        }else {
            return super.getPublicRecordConfigMap();
        }
    }

    @Override
    public long getTime() {
        ResourceBean resourceBean=getResourceBean();
        if(resourceBean!=null){
            return resourceBean.getTime();
        }else {
            return super.getTime();
        }
    }



    @Override
    public void setCourseLiveConfigMap(HashMap<String, ResourceConfigBean> courseLiveConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setCourseLiveConfigMap(courseLiveConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setCourseRecordConfigMap(HashMap<String, ResourceConfigBean> courseRecordConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setCourseRecordConfigMap(courseRecordConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setCourseRecordLibsConfigMap(HashMap<String, ResourceConfigBean> courseRecordLibsConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setCourseRecordLibsConfigMap(courseRecordLibsConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setCourseReplayConfigMap(HashMap<String, ResourceConfigBean> courseReplayConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setCourseReplayConfigMap(courseReplayConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setH5ExtendResourceConfigMap(HashMap<String, ResourceConfigBean> h5ExtendResourceConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setH5ExtendResourceConfigMap(h5ExtendResourceConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setH5ResourceConfigMap(HashMap<String, ResourceConfigBean> h5ResourceConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setH5ResourceConfigMap(h5ResourceConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setPublicLiveConfigMap(HashMap<String, ResourceConfigBean> publicLiveConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setPublicLiveConfigMap(publicLiveConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setPublicRecordConfigMap(HashMap<String, ResourceConfigBean> publicRecordConfigMap) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setPublicRecordConfigMap(publicRecordConfigMap);
        serialize(KEY,resourceBean);
    }

    @Override
    public void setTime(long time) {
        ResourceBean resourceBean=getResourceBeanNotNull();
        resourceBean.setTime(time);
        serialize(KEY,resourceBean);
    }
}
