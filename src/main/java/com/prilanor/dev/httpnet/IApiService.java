/*
 * Declares form-encoded POST endpoints, which Retrofit turns into a generated client. Each method
 * posts its map as form fields to a relative path and emits the reply converted into the declared
 * bean or vo type. A request goes out only when the returned Observable is subscribed, and it
 * emits one reply. A failure, such as a non-2xx status, arrives in onError, where ExceptionHandle
 * can map it. Each path resolves against the base URL of the Retrofit instance that created the
 * proxy, so a method called through the other client reaches a different server path. The
 * interface holds no state.
 */
package com.prilanor.dev.httpnet;

import com.prilanor.dev.Bean.AsssortBean;
import com.prilanor.dev.Bean.BackqbnotesBean;
import com.prilanor.dev.Bean.BackquestionadBean;
import com.prilanor.dev.Bean.BasePhoneExtend;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.CheckindexsubjectsetBean;
import com.prilanor.dev.Bean.GetExclusiveCustomerBean;
import com.prilanor.dev.Bean.GetMyGiftpacksBean;
import com.prilanor.dev.Bean.GetMyGiftpacksProductBean;
import com.prilanor.dev.Bean.GetMyInfoBean;
import com.prilanor.dev.Bean.GetPunchClassPlanListBean;
import com.prilanor.dev.Bean.GetUinfoBean;
import com.prilanor.dev.Bean.GetUserGiftpacksBean;
import com.prilanor.dev.Bean.GetqbfeedbacknewsInfoBean;
import com.prilanor.dev.Bean.GetqbnotenewsInfoBean;
import com.prilanor.dev.Bean.GetstatementpromptInfoBean;
import com.prilanor.dev.Bean.GettibannnerBean;
import com.prilanor.dev.Bean.GetwordbacknewsInfoBean;
import com.prilanor.dev.Bean.GoGiftpacksApplyBean;
import com.prilanor.dev.Bean.KeChengDingDanVo;
import com.prilanor.dev.Bean.MissioninviterBean;
import com.prilanor.dev.Bean.QbnoteringBean;
import com.prilanor.dev.Bean.QbuserrecordtestBean;
import com.prilanor.dev.Bean.WordBean.WordDrillBean;
import com.prilanor.dev.Bean.WordBean.WordHomeBean;
import com.prilanor.dev.Bean.WordBean.WordListBean;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.dao.QdSigninBean;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.vo.BaseCodeMess;
import com.prilanor.dev.vo.BaseMessExtend;
import com.prilanor.dev.vo.ChongZHiMIngXiVo;
import com.prilanor.dev.vo.FanKuiHuiFuNumVo;
import com.prilanor.dev.vo.FanKuiHuiFuVo;
import com.prilanor.dev.vo.FanKuiJILuVo;
import com.prilanor.dev.vo.GuangGaoVo;
import com.prilanor.dev.vo.InvitaMyPrizeBean;
import com.prilanor.dev.vo.InvitaSunbathingBean;
import com.prilanor.dev.vo.MyInvitationBean;
import com.prilanor.dev.vo.QuestionBankVipRenewalBeam;
import com.prilanor.dev.vo.ReadingRenewalBean;
import com.prilanor.dev.vo.TiXianListVo;
import com.prilanor.dev.vo.USerInfcVo;
import com.prilanor.dev.vo.VipNumVo;
import com.prilanor.dev.vo.VipStatusVo;
import com.prilanor.dev.vo.XiaoXIHUiFULuBoVo;
import com.prilanor.dev.vo.XiaoXiLeiBiaoVo;
import com.prilanor.dev.vo.YueVo;
import com.prilanor.dev.vo.ZiDingYiPaiXuNew;
import com.prilanor.dev.vo.ZiLiaoBaoTuiJianVo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 接口定义：路径取 UrlHandle 的字段值。RetrofitClient 的方法挂在 getIndexFmUrl 下，
 * RetrofitClientUrlNew 的方法挂在 getIndexUrlNew 下；参数都是 encode_mcaesdata 表单
 */
public interface IApiService {

    // RetrofitClient (/fm/api/Action/)
    @FormUrlEncoded @POST(UrlHandle.bootAdvertisement)
    Observable<GuangGaoVo> bootAdvertisement(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.bootAdvertisementClick)
    Observable<BaseSupBean> bootAdvertisementClick(@FieldMap Map<String, String> map);
    /**
     * The paths are relative. A value starting with "/" would make Retrofit drop the path part of
     * the base URL, so these constants must not begin with a slash.
     */
    @FormUrlEncoded @POST(UrlHandle.checkindexsubjectset)
    Observable<CheckindexsubjectsetBean> checkindexsubjectset(@FieldMap Map<String, String> map);
    /**
     * getCustomerInfo and getSTBDExclusiveCustomer both decode into GetExclusiveCustomerBean, so a
     * change to that bean affects both replies.
     */
    @FormUrlEncoded @POST(UrlHandle.getCustomerInfo)
    Observable<GetExclusiveCustomerBean> getCustomerInfo(@FieldMap Map<String, String> map);
    /**
     * The three invitation routes map to three different types: MyInvitationBean,
     * InvitaMyPrizeBean and InvitaSunbathingBean.
     */
    @FormUrlEncoded @POST(UrlHandle.getInvitationToRegisterContent)
    Observable<MyInvitationBean> getInvitationToRegisterContent(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getInvitationToRegisterMyPrize)
    Observable<InvitaMyPrizeBean> getInvitationToRegisterMyPrize(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getInvitationToRegisterPrizeList)
    Observable<InvitaSunbathingBean> getInvitationToRegisterPrizeList(@FieldMap Map<String, String> map);
    /**
     * Retrofit fails the call with IllegalArgumentException when the map, or any value in it, is
     * null.
     */
    @FormUrlEncoded @POST(UrlHandle.getMyGiftpacks)
    Observable<GetMyGiftpacksBean> getMyGiftpacks(@FieldMap Map<String, String> map);
    /**
     * FieldMap is not marked encoded, so Retrofit URL-encodes the values, and an encrypted payload
     * containing characters such as + or / arrives intact.
     */
    @FormUrlEncoded @POST(UrlHandle.getMyGiftpacksProduct)
    Observable<GetMyGiftpacksProductBean> getMyGiftpacksProduct(@FieldMap Map<String, String> map);
    /**
     * Retrofit checks a method's annotations the first time it is called, unless eager validation
     * is on, so a bad path shows up at runtime rather than at startup.
     */
    @FormUrlEncoded @POST(UrlHandle.getMyInfo)
    Observable<GetMyInfoBean> getMyInfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getnum)
    Observable<FanKuiHuiFuNumVo> getnum(@FieldMap Map<String, String> map);
    /**
     * The path comes from getPunchClassOrderList, while the reply type is
     * GetPunchClassPlanListBean.
     */
    @FormUrlEncoded @POST(UrlHandle.getPunchClassOrderList)
    Observable<GetPunchClassPlanListBean> getPunchClassOrderList(@FieldMap Map<String, String> map);
    /**
     * The method getQuestionBankVipData posts to the getQuestionBankVipRenewalBuyData constant;
     * search by that constant when tracing which calls hit this server path.
     */
    @FormUrlEncoded @POST(UrlHandle.getQuestionBankVipRenewalBuyData)
    Observable<QuestionBankVipRenewalBeam> getQuestionBankVipData(@FieldMap Map<String, String> map);
    /**
     * The sign route decodes into ReadingRenewalBean, while both unsign routes after it get only
     * BaseSupBean.
     */
    @FormUrlEncoded @POST(UrlHandle.getQuestionVipPageSign)
    Observable<ReadingRenewalBean> getQuestionVipPageSign(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getQuestionVipPageUnSign)
    Observable<BaseSupBean> getQuestionVipPageUnSign(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReadingVipPageUnSign)
    Observable<BaseSupBean> getReadingVipPageUnSign(@FieldMap Map<String, String> map);
    /**
     * getReciteWordsDayReviewList and getReciteWordsTodayFinish share WordLookBean with several
     * WordApiService routes, so a change to that bean affects all of them.
     */
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsDayReviewList)
    Observable<WordLookBean> getReciteWordsDayReviewList(@FieldMap Map<String, String> map);
    /**
     * The exercise list decodes into WordDrillBean, the index into WordHomeBean and the study list
     * into WordListBean.
     */
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsExerciseList)
    Observable<WordDrillBean> getReciteWordsExerciseList(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsIndex)
    Observable<WordHomeBean> getReciteWordsIndex(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsStudyList)
    Observable<WordListBean> getReciteWordsStudyList(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getReciteWordsTodayFinish)
    Observable<WordLookBean> getReciteWordsTodayFinish(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getstatementpromptinfo)
    Observable<GetstatementpromptInfoBean> getstatementpromptinfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getSTBDExclusiveCustomer)
    Observable<GetExclusiveCustomerBean> getSTBDExclusiveCustomer(@FieldMap Map<String, String> map);
    /**
     * gettinewslist decodes into XiaoXiLeiBiaoVo.
     */
    @FormUrlEncoded @POST(UrlHandle.gettinewslist)
    Observable<XiaoXiLeiBiaoVo> gettinewslist(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getUserGiftpacks)
    Observable<GetUserGiftpacksBean> getUserGiftpacks(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.goGiftpacksApply)
    Observable<GoGiftpacksApplyBean> goGiftpacksApply(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.missioninviter)
    Observable<MissioninviterBean> missioninviter(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.qbankAdvertisement)
    Observable<GettibannnerBean> qbankAdvertisement(@FieldMap Map<String, String> map);
    /**
     * QdSigninBean comes from the dao package, unlike the other reply types here, which come from
     * the Bean or vo packages.
     */
    @FormUrlEncoded @POST(UrlHandle.qdsignin)
    Observable<QdSigninBean> qdsignin(@FieldMap Map<String, String> map);
    /**
     * The three saveReciteWords routes, setGiftpacksApply and setMyGiftpacksRead decode into
     * BaseMessExtend, while setindexsubject decodes into BaseSupBean.
     */
    @FormUrlEncoded @POST(UrlHandle.saveReciteWordsCollect)
    Observable<BaseMessExtend> saveReciteWordsCollect(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.saveReciteWordsStudy)
    Observable<BaseMessExtend> saveReciteWordsStudy(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.saveReciteWordsStudyTimeing)
    Observable<BaseMessExtend> saveReciteWordsStudyTimeing(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.setGiftpacksApply)
    Observable<BaseMessExtend> setGiftpacksApply(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.setindexsubject)
    Observable<BaseSupBean> setindexsubject(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.setMyGiftpacksRead)
    Observable<BaseMessExtend> setMyGiftpacksRead(@FieldMap Map<String, String> map);


    // RetrofitClientUrlNew (/index.php/Home/Api2/)
    @FormUrlEncoded @POST(UrlHandle.backqbnotes)
    Observable<BackqbnotesBean> backqbnotes(@FieldMap Map<String, String> map);
    /**
     * Every BaseSupBean reply exposes only the fields of that shared type, whatever else the
     * server sends.
     */
    @FormUrlEncoded @POST(UrlHandle.bankcommentcollect)
    Observable<BaseSupBean> bankcommentcollect(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.banktocolltitnew)
    Observable<BaseSupBean> banktocolltitnew(@FieldMap Map<String, String> map);
    /**
     * BindWx and BuyWeixin keep capitalized method names that match their UrlHandle constants.
     */
    @FormUrlEncoded @POST(UrlHandle.BindWx)
    Observable<BaseSupBean> BindWx(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.BuyWeixin)
    Observable<BaseSupBean> BuyWeixin(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.delqbnotering)
    Observable<BaseSupBean> delqbnotering(@FieldMap Map<String, String> map);
    /**
     * fankuijilu decodes into FanKuiJILuVo, while fankuijiluxiangqing decodes into FanKuiHuiFuVo.
     */
    @FormUrlEncoded @POST(UrlHandle.fankuijilu)
    Observable<FanKuiJILuVo> fankuijilu(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.fankuijiluxiangqing)
    Observable<FanKuiHuiFuVo> fankuijiluxiangqing(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getAliPayGold)
    Observable<BaseSupBean> getAliPayGold(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getBackBuyInformation)
    Observable<BaseSupBean> getBackBuyInformation(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getBackLanguage)
    Observable<BaseSupBean> getBackLanguage(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getBackQuestion2)
    Observable<BaseSupBean> getBackQuestion2(@FieldMap Map<String, String> map);
    /**
     * The method getBackquestionad posts to the backquestionad constant, and getPassversion below
     * posts to passversion; both decode into BackquestionadBean.
     */
    @FormUrlEncoded @POST(UrlHandle.backquestionad)
    Observable<BackquestionadBean> getBackquestionad(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getchongzhimingcxi)
    Observable<ChongZHiMIngXiVo> getchongzhimingcxi(@FieldMap Map<String, String> map);
    /**
     * getdrawcash decodes into BaseMessExtend, while getTixian decodes into TiXianListVo.
     */
    @FormUrlEncoded @POST(UrlHandle.getdrawcash)
    Observable<BaseMessExtend> getdrawcash(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getForceUpdata)
    Observable<BaseSupBean> getForceUpdata(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getGoldNum)
    Observable<VipNumVo> getGoldNum(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getHotFile)
    Observable<ZiLiaoBaoTuiJianVo> getHotFile(@FieldMap Map<String, String> map);
    /**
     * BasePhoneExtend is used only by this route in this interface.
     */
    @FormUrlEncoded @POST(UrlHandle.GetKeFuPhone)
    Observable<BasePhoneExtend> GetKeFuPhone(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getLogins)
    Observable<BaseSupBean> getLogins(@FieldMap Map<String, String> map);
    /**
     * getLoginThree decodes into GetUinfoBean, while getLogins gets only BaseSupBean.
     */
    @FormUrlEncoded @POST(UrlHandle.getLoginThree)
    Observable<GetUinfoBean> getLoginThree(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getMessList)
    Observable<XiaoXIHUiFULuBoVo> getMessList(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getpackegeInformation)
    Observable<BaseSupBean> getpackegeInformation(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getpackegmessOrderData)
    Observable<KeChengDingDanVo> getpackegmessOrderData(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getPackegWeiXinPayBalance)
    Observable<BaseSupBean> getPackegWeiXinPayBalance(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.passversion)
    Observable<BackquestionadBean> getPassversion(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getqbfeedbacknewsinfo)
    Observable<GetqbfeedbacknewsInfoBean> getqbfeedbacknewsinfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getqbnotenewsinfo)
    Observable<GetqbnotenewsInfoBean> getqbnotenewsinfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getSaveBankComment)
    Observable<BaseSupBean> getSaveBankComment(@FieldMap Map<String, String> map);
    /**
     * getSelectBalance decodes into YueVo and getGoldNum into VipNumVo.
     */
    @FormUrlEncoded @POST(UrlHandle.getSelectBalance)
    Observable<YueVo> getSelectBalance(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getTitColl)
    Observable<BaseSupBean> getTitColl(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getTixian)
    Observable<TiXianListVo> getTixian(@FieldMap Map<String, String> map);
    /**
     * getTryAganCode is the only route here that decodes into BaseCodeMess.
     */
    @FormUrlEncoded @POST(UrlHandle.getTryAganCode)
    Observable<BaseCodeMess> getTryAganCode(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getType2Tit)
    Observable<BaseSupBean> getType2Tit(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getTypeToBanknew)
    Observable<BaseSupBean> getTypeToBanknew(@FieldMap Map<String, String> map);
    /**
     * getUserinfo and getUserInfoset both decode into USerInfcVo.
     */
    @FormUrlEncoded @POST(UrlHandle.getUserinfo)
    Observable<USerInfcVo> getUserinfo(@FieldMap Map<String, String> map);
    /**
     * This is the only path given as a literal instead of a UrlHandle field. It is relative like
     * the others, so it resolves under the base URL of the client that created the proxy.
     */
    @FormUrlEncoded @POST("userinfoset.html")
    Observable<USerInfcVo> getUserInfoset(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getVipDate)
    Observable<VipStatusVo> getVipDate(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getwordbacknewsinfo)
    Observable<GetwordbacknewsInfoBean> getwordbacknewsinfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.getZhiFuBaoVip)
    Observable<BaseSupBean> getZhiFuBaoVip(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.goldbyQuesion)
    Observable<BaseSupBean> goldbyQuesion(@FieldMap Map<String, String> map);
    /**
     * PayVipForYue and YueZhifuVip decode into BaseMessExtend, while the other payment routes
     * beside them decode into BaseSupBean.
     */
    @FormUrlEncoded @POST(UrlHandle.PayVipForYue)
    Observable<BaseMessExtend> PayVipForYue(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.postwordback)
    Observable<BaseMessExtend> postwordback(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.qbankAdvertisementClick)
    Observable<BaseSupBean> qbankAdvertisementClick(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.qbdorecord)
    Observable<BaseSupBean> qbdorecord(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.qbnotering)
    Observable<QbnoteringBean> qbnotering(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.qbuserrecordlx)
    Observable<BaseSupBean> qbuserrecordlx(@FieldMap Map<String, String> map);
    /**
     * qbuserrecordtest decodes into QbuserrecordtestBean, while qbuserrecordlx and qbdorecord get
     * BaseSupBean.
     */
    @FormUrlEncoded @POST(UrlHandle.qbuserrecordtest)
    Observable<QbuserrecordtestBean> qbuserrecordtest(@FieldMap Map<String, String> map);
    /**
     * SaveData decodes into AsssortBean.
     */
    @FormUrlEncoded @POST(UrlHandle.SaveData)
    Observable<AsssortBean> SaveData(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.selUserGoldBank)
    Observable<BaseSupBean> selUserGoldBank(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.WeiXInYueZhiFu)
    Observable<BaseSupBean> WeiXInYueZhiFu(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.WeiXInYueZhifuVip)
    Observable<BaseSupBean> WeiXInYueZhifuVip(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.YueZhifuVip)
    Observable<BaseMessExtend> YueZhifuVip(@FieldMap Map<String, String> map);
    @FormUrlEncoded @POST(UrlHandle.ZhifubaoYueZhiFu)
    Observable<BaseSupBean> ZhifubaoYueZhiFu(@FieldMap Map<String, String> map);
    /**
     * The method shares its name with both its reply class and its UrlHandle constant.
     */
    @FormUrlEncoded @POST(UrlHandle.ZiDingYiPaiXuNew)
    Observable<ZiDingYiPaiXuNew> ZiDingYiPaiXuNew(@FieldMap Map<String, String> map);
}
