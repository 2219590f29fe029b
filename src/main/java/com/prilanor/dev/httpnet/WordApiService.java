/*
 * Declares the word-study endpoints plus two static helpers. api obtains a generated client from
 * RetrofitClient. params turns a request bean into the single encrypted form field that each
 * method here expects. A caller fills a BaseRequestBean subclass, passes params(context, bean) to
 * one of the methods and subscribes to the returned Observable.
 */
package com.prilanor.dev.httpnet;

import android.content.Context;

import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordBookBean;
import com.prilanor.dev.Bean.WordBean.WordLearnDayBean;
import com.prilanor.dev.Bean.WordBean.WordLearningBean;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.Bean.WordBean.WordPlanBean;
import com.prilanor.dev.Bean.WordBean.WordStudyBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.box.User;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.vo.BaseMessExtend;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 背单词其他页面的接口（RetrofitClient.createApi(WordApiService.class)，挂在 getIndexFmUrl 下）
 */
public interface WordApiService {

    /**
     * getReciteWordsLanguage, getReciteWordsBookList and getReciteWordsMyBooks all decode into
     * WordBookBean, so a change to that bean affects all three.
     */
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsLanguage)
    Observable<WordBookBean> getReciteWordsLanguage(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsBookList)
    Observable<WordBookBean> getReciteWordsBookList(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsMyBooks)
    Observable<WordBookBean> getReciteWordsMyBooks(@FieldMap Map<String, String> map);
    /**
     * The remove, set and save routes in this interface decode into BaseMessExtend.
     */
    @FormUrlEncoded @POST(UrlHandle.removeReciteWordsMyBooks)
    Observable<BaseMessExtend> removeReciteWordsMyBooks(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.setReciteWordsMyStudyBook)
    Observable<BaseMessExtend> setReciteWordsMyStudyBook(@FieldMap Map<String, String> map);
    /**
     * The method name differs from the route: getReciteWordsMemberPlan posts to
     * getWordConfigurationInformation, and the next method posts to
     * saveWordConfigurationInformation.
     */
    @FormUrlEncoded @POST(UrlHandle.getWordConfigurationInformation)
    Observable<WordPlanBean> getReciteWordsMemberPlan(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.saveWordConfigurationInformation)
    Observable<BaseMessExtend> saveReciteWordsMemberDayWorkNum(@FieldMap Map<String, String> map);
    /**
     * The collect list, incorrect list and word-info routes share WordLookBean.
     */
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsCollectList)
    Observable<WordLookBean> getReciteWordsCollectList(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsIncorrectList)
    Observable<WordLookBean> getReciteWordsIncorrectList(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.saveReciteWordsExerciseIncorrect)
    Observable<BaseMessExtend> saveReciteWordsExerciseIncorrect(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.removeReciteWordsExerciseIncorrect)
    Observable<BaseMessExtend> removeReciteWordsExerciseIncorrect(@FieldMap Map<String, String> map);
    /**
     * The method is named getReciteWordsInfo, but its route constant is getwordinfo.
     */
    @FormUrlEncoded @POST(UrlHandle.getwordinfo)
    Observable<WordLookBean> getReciteWordsInfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsStudyChart)
    Observable<WordStudyBean> getReciteWordsStudyChart(@FieldMap Map<String, String> map);
    /**
     * The month report decodes into WordLearningBean, while the date and today reports below share
     * WordLearnDayBean.
     */
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsMonthReport)
    Observable<WordLearningBean> getReciteWordsMonthReport(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsDateReport)
    Observable<WordLearnDayBean> getReciteWordsDateReport(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsTodayReport)
    Observable<WordLearnDayBean> getReciteWordsTodayReport(@FieldMap Map<String, String> map);

    /**
     * Being a static interface method, it is called as WordApiService.api().someRoute(...), and
     * each call goes through RetrofitClient.createApi.
     */
    static WordApiService api() {
        return RetrofitClient.createApi(WordApiService.class);
    }

    /** 补上 signcode、key、token 后加密成 encode_mcaesdata 表单 */
    static Map<String, String> params(Context context, BaseRequestBean bean) {
        try {
            // When signcode throws, the error is only logged, the bean keeps whatever signcode it
            // already had, and the map is still built.
            bean.signcode = ISpanishApplication.mSignCode.signcode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.key = User.getAppKey(context);
        bean.token = User.getToken(context);
        // A new map holding just this one entry, matching the @FieldMap parameter of each method
        // above.
        Map<String, String> map = new HashMap<>();
        // Gson serializes each non-transient field of the bean's runtime class, so subclass fields
        // go in alongside the three set above.
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(new Gson().toJson(bean), "YOUR_AES_KEY", "0123456789ABCDEF"));
        return map;
    }
}
