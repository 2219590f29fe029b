/*
 * Builds the endpoint URLs the app calls, and keeps the bare endpoint names that other code joins
 * to a base itself. getIndexFmUrl and getIndexUrlNew pick a host in the same order: first a
 * non-empty override from the prilanor.server system property or, failing that, from SpUtil; then
 * DUBUG_INDEX when SystemHandle.isDubug reports a debug build; otherwise INDEX. Each then appends
 * its own fixed API path. Every builder except getChannelHistory joins one of these two bases to a
 * fixed segment, so the host is worked out again on every call and nothing is cached. The String
 * constants hold only the segment, with no base.
 */
package com.prilanor.dev.http;

import android.content.Context;

import com.prilanor.dev.handlers.SystemHandle;
import com.prilanor.dev.util.SpUtil;

/**
 * Every member is static and no state is kept per instance, so the class serves as a namespace. A
 * field and a method often share a name, which Java permits because fields and methods are looked
 * up separately. For example, UrlHandle.getSendNoteNew is the segment alone, while
 * UrlHandle.getSendNoteNew(context) is the full Api2 URL ending in that segment.
 */
public class UrlHandle {
    /**
     * Release host, chosen when no override is set and the debug check returns false. Only the two
     * base builders read it, and nothing in this class assigns it after initialisation.
     */
    private static String INDEX = "https://www.app-server.example";
    /**
     * Debug host, chosen instead of INDEX when SystemHandle.isDubug returns true and no override
     * is present. It gets the same path suffixes as INDEX, so debug and release URLs differ only
     * in the host part.
     */
    private static String DUBUG_INDEX = "https://test.app-server.example";

    /**
     * 正式/debug接口域名
     *
     * @param context
     * @return
     */
    public static String getIndexFmUrl(Context context) {
        // An override skips the debug check, so when prilanor.server or a stored server_url is
        // set, debug and release builds reach the same host. host is called twice and re-reads
        // both sources each time. Its value is used verbatim, so a setting that already ends in a
        // slash gives two slashes before fm. Example: with the property unset and a stored value
        // S, the result is S followed by /fm/api/Action/.
        if (host(context) != null) return host(context) + "/fm/api/Action/";
        // Reached only when both override sources are absent or empty. The debug flag alone then
        // decides between DUBUG_INDEX and INDEX, and both branches append the same suffix.
        if (SystemHandle.isDubug(context)) {
            return DUBUG_INDEX + "/fm/api/Action/";
        } else {
            return INDEX + "/fm/api/Action/";
        }

    }

    /** The server setting: system property prilanor.server, else SpUtil server_url; null if neither is set. */
    private static String host(Context context) {
        // The system property is checked first. When it is non-null the stored preference is never
        // read, so a property set for the process beats whatever SpUtil holds.
        String url = System.getProperty("prilanor.server");
        // The context only gates the fallback. SpUtil.getServerUrl is called without it, yet with
        // a null context the stored value is skipped and only the property can supply an override.
        if (url == null && context != null) url = SpUtil.getServerUrl();
        // An empty value is folded into null, so callers need a single null check. Trace: a
        // property set to an empty string is non-null, so SpUtil is skipped. This line then
        // returns null, and the caller falls back to the debug or release host even when a
        // server_url is stored.
        return url == null || url.isEmpty() ? null : url;
    }

    /**
     * 获取直播聊天历史
     *
     * @return
     */
    public static String getChannelHistory(String channelId) {
        // Takes no Context and uses neither base, so the override and the debug flag have no
        // effect here. The channel id is concatenated as given, with no encoding, and a null id
        // becomes the text null inside the URL.
        return "http://api.live.polyv.net/v2/chat/"+channelId+"getHistory";
    }

    /**
     * 正式/debug接口域名
     *
     * @param context
     * @return
     */
    public static String getIndexUrlNew(Context context) {
        // Uses the same host selection as getIndexFmUrl, with the suffix /index.php/Home/Api2/.
        // Most builders whose segment ends in .html use this base, while most bare segments go
        // through the fm base. The choice of base is fixed inside each builder.
        if (host(context) != null) return host(context) + "/index.php/Home/Api2/";
        // The debug and release branches differ only in the host, so switching build type never
        // changes the path a builder produces.
        if (SystemHandle.isDubug(context)) {
            return DUBUG_INDEX + "/index.php/Home/Api2/";
        } else {
            return INDEX + "/index.php/Home/Api2/";
        }

    }

    /**
     * 上传资历证明图片
     *
     * @param context
     * @return
     */
    public static final String Uplodziliimage(Context context) {
        // Uses the fm base with a bare segment, the usual shape for fm endpoints. Marking a static
        // method final only stops a subclass from declaring a static method with the same
        // signature; it has no effect on the URL.
        return getIndexFmUrl(context) + "postzilizhengming";
    }


    /**
     * A mutable flag shared by the whole process, starting false. Because it is static, a single
     * assignment changes it for every user of the class.
     */
    public static boolean isShowDialog;
    /**
     * 发送短信
     */
    public static final String getSendNoteNew = "SendNote.html";

    /**
     * The method repeats the literal instead of reading the field of the same name, so editing one
     * leaves the other unchanged. Keep the pair in step when a segment is renamed.
     */
    public static String getSendNoteNew(Context context) {
        return getIndexUrlNew(context) + "SendNote.html";
    }

    public static final String getSendNoteBindPhoneNew = "BindSendNote.html";

    public static String getSendNoteBindPhoneNew(Context context) {
        // Follows the same pattern as the SMS builder before it: the Api2 base plus the literal
        // that the getSendNoteBindPhoneNew field also holds.
        return getIndexUrlNew(context) + "BindSendNote.html";
    }

    public static final String getcodenew = "getverify.html";

    public static String getcodenew(Context context) {
        // Example: with no override in a release build, this yields INDEX, then
        // /index.php/Home/Api2/, then getverify.html.
        return getIndexUrlNew(context) + "getverify.html";
    }

    public static final String checkcode = "testyzm.html";

    public static String checkcode(Context context) {
        // Resolves against the same Api2 base as getcodenew. A code request and its check
        // therefore reach the same host, as long as the override does not change between the two
        // calls.
        return getIndexUrlNew(context) + "testyzm.html";
    }

    public static final String getSendMessageNew = "RememberSendNote.html";

    public static String getSendMessageNew(Context context) {
        return getIndexUrlNew(context) + "RememberSendNote.html";
    }

    /**
     * 注册
     */
    public static String getRegister(Context context) {
        // register.html lives only in this method. No field carries it, so code that joins
        // segments itself cannot reach it through a constant.
        return getIndexUrlNew(context) + "register.html";
    }

    /**
     * 登录
     */
    public static final String getLogin = "loginnew.html";
    /**
     * getLogins holds login.html, the segment that getLogin(Context) appends, while the field
     * named getLogin holds loginnew.html. The field and the method of that name therefore lead to
     * different endpoints.
     */
    public static final String getLogins = "login.html";

    public static String getLogin(Context context) {
        return getIndexUrlNew(context) + "login.html";
    }

    /**
     * 设置基本信息
     */
    public static String getUserInfoset(Context context) {
        // userinfoset.html, upportrait.html and andpayali.html exist only inside their builders;
        // no field matches them.
        return getIndexUrlNew(context) + "userinfoset.html";
    }

    /**
     * 上传头像
     */
    public static String getUpportrait(Context context) {
        return getIndexUrlNew(context) + "upportrait.html";
    }

    /**
     * 获取用户信息
     */
    public static final String getUserinfo = "uinfo.html";

    /**
     * host accepts a null context and then looks only at the system property. A stored server_url
     * is ignored for this builder and for every other builder called the same way.
     */
    public static String getUserinfo(Context context) {
        return getIndexUrlNew(context) + "uinfo.html";
    }

    /**
     *
     * 押金支付宝
     */
    public static String getAndpayali(Context context) {
        return getIndexUrlNew(context) + "andpayali.html";
    }

    /**
     * 余额支付宝
     */
    public static final String getAliPayBalance = "alipaybalance.html";

    public static String getAliPayBalance(Context context) {
        // alipaybalance.html is kept both in the field and as a literal here; the two are
        // independent copies.
        return getIndexUrlNew(context) + "alipaybalance.html";
    }

    /**
     * 支付宝金币
     */
    public static final String getAliPayGold = "alipaygoldbalance.html";
    /**
     * 图书资料包余额支付
     */
    public static final String getPackegAliPayBalance = "alipayPackage.html";

    /**
     * This method and getPackegWeiXinPayBalance differ only in the appended segment, so a single
     * override or build switch moves both to the same host.
     */
    public static String getPackegAliPayBalance(Context context) {
        return getIndexUrlNew(context) + "alipayPackage.html";
    }

    public static final String getPackegWeiXinPayBalance = "wxpayPackage.html";

    public static String getPackegWeiXinPayBalance(Context context) {
        return getIndexUrlNew(context) + "wxpayPackage.html";
    }

    /**
     * 提现
     */
    public static final String getTixian = "getrankingmoney.html";
    /**
     * 供购买优惠卷的链接
     *
     * @return
     */
    public static String getCoupon(Context context) {
        // coupon.html has no companion field, unlike most segments nearby.
        return getIndexUrlNew(context) + "coupon.html";
    }

    /**
     * 押金支付宝
     */
    public static final String getBankAlipay = "bankalipay.html";

    public static String getBankAlipay(Context context) {
        // The getBankAlipay field and this method hold the same segment as two separate literals.
        return getIndexUrlNew(context) + "bankalipay.html";
    }

    /**
     * 押金微信
     */
    public static String getWxpay(Context context) {
        // Like register.html, wxpay.html lives only in its builder.
        return getIndexUrlNew(context) + "wxpay.html";
    }

    /**
     * 微信余额支付
     */
    public static final String getWxPayBalance = "wxpaybalance.html";

    public static String getWxPayBalance(Context context) {
        return getIndexUrlNew(context) + "wxpaybalance.html";
    }

    public static final String getWxpay2Page = "wxpaytopage.html";

    public static String getWxpay2Page(Context context) {
        // Joins the Api2 base with wxpaytopage.html. The getWxpay2Page field holds the same text
        // for callers that build URLs themselves.
        return getIndexUrlNew(context) + "wxpaytopage.html";
    }

    /**
     * 题目列表
     */
    public static final String getQusetionBack = "qusetionbackformalnew.html";

    public static String getQusetionBack(Context context) {
        return getIndexUrlNew(context) + "qusetionbackformalnew.html";
    }

    /**
     * 获取用户金币信息
     */
    public static final String selUserGoldBank = "selUserGoldBanknew.html";

    public static String selUserGoldBank(Context context) {
        // The segment ends in new before .html, a suffix the names lack, so search by value rather
        // than by name when matching a server route.
        return getIndexUrlNew(context) + "selUserGoldBanknew.html";
    }

    /**
     * 金币兑换练习的金额
     */
    public static final String goldbyQuesion = "goldToTitleBank.html";

    public static String goldbyQuesion(Context context) {
        return getIndexUrlNew(context) + "goldToTitleBank.html";
    }

    /**
     * 大家最多看的里程数
     */
    public static final String getBackQuestion2 = "backquestion2.html";

    public static String getBackQuestion2(Context context) {
        return getIndexUrlNew(context) + "backquestion2.html";
    }

    /**
     * 题目收藏
     */
    public static final String getTitColl = "titcoll.html";

    public static String getTitColl(Context context) {
        return getIndexUrlNew(context) + "titcoll.html";
    }

    /**
     * 错题类型
     */
    public static final String getType2ErrTit = "typetoerrtit.html";

    public static String getType2ErrTit(Context context) {
        return getIndexUrlNew(context) + "typetoerrtit.html";
    }

    /**
     * 类型生成题库结果
     */
    public static final String getType2Tit = "typetotitnew.html";

    public static String getType2Tit(Context context) {
        // As with selUserGoldBank, the segment typetotitnew.html carries a new suffix that neither
        // the field name nor the method name shows.
        return getIndexUrlNew(context) + "typetotitnew.html";
    }

    /**
     * 错误练习生成题库
     */
    public static final String getSaveErrorTit = "saveerrortit.html";

    public static String getSaveErrorTit(Context context) {
        return getIndexUrlNew(context) + "saveerrortit.html";
    }

    /**
     * 会员已经收藏练习册
     */
    public static final String getBackCollBanksel = "backcollbanksel.html";

    public static String getBackCollBanksel(Context context) {
        return getIndexUrlNew(context) + "backcollbanksel.html";
    }

    /**
     * 资料包列表
     */
    public static final String getpackageList = "packageList.html";

    public static String getpackageList(Context context) {
        return getIndexUrlNew(context) + "packageList.html";
    }

    /**
     * 领取资料包
     */
    public static final String getZiLiaoBao = "packetApplication.html";

    public static String getZiLiaoBao(Context context) {
        // getZiLiaoBao resolves to packetApplication.html, while getpackegeInformation resolves to
        // packetIdListApplication.html. The two are distinct segments on the same Api2 base.
        return getIndexUrlNew(context) + "packetApplication.html";
    }

    /**
     * 领取资料包详细
     */
    public static final String getBackBuyInformation = "backbuyinformation.html";

    public static String getBackBuyInformation(Context context) {
        return getIndexUrlNew(context) + "backbuyinformation.html";
    }

    /**
     * 获取资料包详细
     */
    public static final String getpackegeInformation = "packetIdListApplication.html";

    public static String getpackegeInformation(Context context) {
        return getIndexUrlNew(context) + "packetIdListApplication.html";
    }

    /**
     * 添加图片信息
     */
    public static final String getImgInforMationXi = "imginformationxi.html";

    public static String getImgInforMationXi(Context context) {
        return getIndexUrlNew(context) + "imginformationxi.html";
    }

    /**
     * 反馈
     */
    public static final String getFeedBack = "feedback.html";

    public static String getFeedBack(Context context) {
        return getIndexUrlNew(context) + "feedback.html";
    }

    /**
     * 找回密码
     */
    public static final String getLostPaseword = "lostpwdset.html";

    public static String getLostPaseword(Context context) {
        return getIndexUrlNew(context) + "lostpwdset.html";
    }

    /**
     * 验证码登录
     */
    public static final String getCheckuserPhone = "checkuserphone.html";

    public static String getCheckuserPhone(Context context) {
        return getIndexUrlNew(context) + "checkuserphone.html";
    }

    /**
     * 获取用户余额
     */

    public static final String getSelectBalance = "selectbalance.html";

    public static String getSelectBalance(Context context) {
        return getIndexUrlNew(context) + "selectbalance.html";
    }

    /**
     * 购买精品课程余额支付
     */
    public static final String getBuyClassBalance = "buyClassBalance.html";

    public static String getBuyClassBalance(Context context) {
        return getIndexUrlNew(context) + "buyClassBalance.html";
    }

    /**
     * 购买冲刺余额支付
     */
    public static final String getBuyPackegBalance = "balanceBuyPackage.html";

    public static String getBuyPackegBalance(Context context) {
        return getIndexUrlNew(context) + "balanceBuyPackage.html";
    }

    /**
     * 升级更新
     */
    public static final String getForceUpdata = "forceupdata2.html";

    public static String getForceUpdata(Context context) {
        // The host is resolved on each call, so an update check made after the override changes
        // already targets the new host; nothing here needs resetting.
        return getIndexUrlNew(context) + "forceupdata2.html";
    }

    /**
     * 余额支付金币返回
     *
     * @return
     */
    public static String alipaygoldbalanceback(Context context) {
        // Uses the Api2 base. No field holds alipaygoldbalanceback.html, and the same is true of
        // alipayBankVipBack.html in the next builder.
        return getIndexUrlNew(context) + "alipaygoldbalanceback.html";
    }

    /**
     * 支付宝支付会员返回
     *
     * @return
     */
    public static String alipayBankVipBack(Context context) {
        return getIndexUrlNew(context) + "alipayBankVipBack.html";
    }

    /**
     * 清除点赞，收藏等
     */
    public static final String getCleanGood = "cleangood.html";

    public static String getCleanGood(Context context) {
        // cleangood.html is also the value of quxiaodianzan further down, so both names reach one
        // endpoint.
        return getIndexUrlNew(context) + "cleangood.html";
    }

    /**
     * 适用于口语之择体制的注册
     */
    public static final String synregisternew = "synregisternew.html";
    /**
     * 适用于口语注册的绑定
     */
    public static final String synloginnew = "synloginnew.html";
    /**
     * 体验版使用的注册参数
     */
    public static final String getBackLanguage = "newbacklanguage2.html";

    public static String getBackLanguage(Context context) {
        return getIndexUrlNew(context) + "newbacklanguage2.html";
    }

    /**
     * 获取分享码
     */
    public static final String getTryAganCode = "get_share_code.html";

    public static String getTryAganCode(Context context) {
        return getIndexUrlNew(context) + "get_share_code.html";
    }

    /**
     * 验证邀请码
     */
    public static final String getYaoQingCode = "checkyqm.html";

    public static String getYaoQingCode(Context context) {
        return getIndexUrlNew(context) + "checkyqm.html";
    }

    /**
     * 题库报考的银行
     */
    public static final String getBackBankType = "backbanktype.html";

    public static String getBackBankType(Context context) {
        return getIndexUrlNew(context) + "backbanktype.html";
    }

    /**
     * 积分商城兑换券的充值页面
     */
    public static final String getPointBuyPage = "pointbuypage.html";

    public static String getPointBuyPage(Context context) {
        return getIndexUrlNew(context) + "pointbuypage.html";
    }

    /**
     * 游客版本获取分享的id
     */
    public static final String getDemandBank = "demandbank.html";

    public static String getDemandBank(Context context) {
        return getIndexUrlNew(context) + "demandbank.html";
    }

    /**
     * 题库模拟题点赞
     */
    public static final String getBankCommentGood = "bankcommentgood.html";

    public static String getBankCommentGood(Context context) {
        return getIndexUrlNew(context) + "bankcommentgood.html";
    }

    /**
     * 保存模拟题评论
     */
    public static final String getSaveBankComment = "saveBankCommentNew";

    public static String getSaveBankComment(Context context) {
        return getIndexUrlNew(context) + "savebankcomment.html";
    }

    /**
     * 意见反馈
     */
    public static final String yijianfankui = "postmemberfeedback.html";

    /**
     * The builder name and the segment differ: this returns the Api2 URL for
     * postmemberfeedback.html. The next two builders follow the same pairing of field and method.
     */
    public static String yijianfankui(Context context) {
        return getIndexUrlNew(context) + "postmemberfeedback.html";
    }

    /**
     * 意见反馈记录列表
     */
    public static final String fankuijilu = "memberfeedbacklist.html";

    public static String fankuijilu(Context context) {
        return getIndexUrlNew(context) + "memberfeedbacklist.html";
    }

    /**
     * 反馈详情
     */
    public static final String fankuijiluxiangqing = "memberfeedbackinfo.html";

    public static String fankuijiluxiangqing(Context context) {
        return getIndexUrlNew(context) + "memberfeedbackinfo.html";
    }

    /**
     * 会员充值记录
     */
    public static final String getchongzhimingcxi = "moneyrecord.html";

    public static String getchongzhimingcxi(Context context) {
        return getIndexUrlNew(context) + "moneyrecord.html";
    }

    /**
     * 消息列表
     */
    public static final String getMess = "getnewslist.html";
    /**
     * 消息详情
     */
    public static final String getMessList = "getnewsinfo.html";

    /**
     * Only getMessList has a builder. getMess, getmess, getnewsnum, gettinewslist and getnum are
     * bare segments that the caller must join to a base. getMess and getmess are distinct fields,
     * because Java names are case-sensitive, and they hold different segments.
     */
    public static String getMessList(Context context) {
        return getIndexUrlNew(context) + "getnewsinfo.html";
    }

    /**
     * 提交预约信息
     */
    public static final String getmess = "appointmentdata.html";
    /**
     * 新首页的消息数量
     */
    public static final String getnewsnum = "getnewsnum.html";
    /**
     * 提现明细
     */
    public static final String gettinewslist = "gettinewslist.html";
    /**
     * 提现试算接口
     */
    public static final String getnum = "gettinewsnum.html";
    /**
     * 首页热门课程
     */
    public static final String getHotFile = "GetNewFitPackage.html";

    /**
     * The three course-list builders here differ only in segment, and all use the Api2 base.
     */
    public static String getHotFile(Context context) {
        return getIndexUrlNew(context) + "GetNewFitPackage.html";
    }

    /**
     * 福利课程
     */
    public static final String getFuLIFile = "GetNoFreeFitPackage.html";

    public static String getFuLIFile(Context context) {
        return getIndexUrlNew(context) + "GetNoFreeFitPackage.html";
    }

    /**
     * 免费课程
     */
    public static final String getMianfeiFile = "GetFreeFitPackage.html";

    public static String getMianfeiFile(Context context) {
        return getIndexUrlNew(context) + "GetFreeFitPackage.html";
    }

    /**
     * 金币兑换资料包
     */
    public static final String getZiLiaoBaoByJinBi = "goldpayPackageBack.html";

    public static String getZiLiaoBaoByJinBi(Context context) {
        return getIndexUrlNew(context) + "goldpayPackageBack.html";
    }

    /**
     * 启动前静默登录
     */
    public static final String duibanologin = "duibanologin";

    /**
     * Unlike most pairs of field and method, this one resolves against the fm base. The field is
     * the bare duibanologin segment, and the method returns the full fm URL.
     */
    public static String duibanologin(Context context) {
        return getIndexFmUrl(context) + "duibanologin";
    }

    /**
     * 口语题库录入页面
     */
    public static final String qbuserrecord = "qbuserrecord.html";

    public static String qbuserrecord(Context context) {
        return getIndexUrlNew(context) + "qbuserrecord.html";
    }

    /**
     * 口语题库录入页面测试专用
     */
    public static final String qbuserrecordtest = "qbuserrecordtest.html";

    public static String qbuserrecordtest(Context context) {
        // Resolves the host exactly as qbuserrecord does. The test variant is its own server
        // segment and does not switch to DUBUG_INDEX.
        return getIndexUrlNew(context) + "qbuserrecordtest.html";
    }

    public static final String banktocolltitnew="banktocolltitnew";

    public static String banktocolltitnew(Context context) {
        // One of the few Api2 segments with no .html suffix. The builders add no suffix, so
        // whatever the literal holds is what is sent; qbdorecord is another such case.
        return getIndexUrlNew(context) + "banktocolltitnew";
    }

    public static final String getTypeToBanknew = "typetobanktwoformalnew.html";

    public static String getTypeToBanknew(Context context) {
        return getIndexUrlNew(context) + "typetobanktwoformalnew.html";
    }

    public static final String qbdorecord = "qbdorecord";

    public static String qbdorecord(Context context) {
        return getIndexUrlNew(context) + "qbdorecord";
    }

    /**
     * 上传身份证正面
     *
     * @param context
     * @return
     */
    public static String Uploadidface(Context context) {
        // This builder and the next two upload builders share the fm base; only the segment
        // differs.
        return getIndexFmUrl(context) + "uploadidface";
    }

    /**
     * 上传身份证反面
     *
     * @param context
     * @return
     */
    public static String Uploadidcon(Context context) {
        return getIndexFmUrl(context) + "uploadidcon";
    }

    /**
     * 上传护照
     *
     * @param context
     * @return
     */
    public static String Uploadhuzhao(Context context) {
        return getIndexFmUrl(context) + "uploadhuzhao";
    }

    public static String updateverifytempdata(Context context) {
        // No field mirrors updateverifytempdata, so it is reachable only through this method.
        return getIndexFmUrl(context) + "updateverifytempdata";
    }

    public static String editanchorname(Context context) {
        // The method name and the segment differ: editanchorname returns the fm URL for
        // postanchoreditdata.
        return getIndexFmUrl(context) + "postanchoreditdata";
    }

    public static String postrefundproof(Context context) {
        return getIndexFmUrl(context) + "postrefundproof";
    }

    public static String teacheruploadrefusephoto(Context context) {
        return getIndexFmUrl(context) + "teacheruploadrefusephoto";
    }

    public static final String getfxrules(Context context) {
        // Marking these static builders final only blocks a subclass from hiding them. The result
        // is the fm base plus getfxrules or getfxlevelbonuslist.
        return getIndexFmUrl(context) + "getfxrules";
    }

    public static final String getfxlevelbonuslist(Context context) {
        return getIndexFmUrl(context) + "getfxlevelbonuslist";
    }

    public static String vipalipaycallback(Context context) {
        // From here through savePunchClassQuestionAnswerFile, each builder uses the fm base and
        // appends a segment spelled exactly like its own name.
        return getIndexFmUrl(context) + "vipalipaycallback";
    }

    public static String getCommunityContentDatas(Context context) {
        return getIndexFmUrl(context) + "getCommunityContentDatas";
    }

    /**
     * 圈子发布
     */
    public static final String SendCommunityContent = "SendCommunityContent";

    /**
     * SendCommunityContent is both a field and a method. The field gives the bare segment, and the
     * method gives the fm URL.
     */
    public static String SendCommunityContent(Context context){
        return getIndexFmUrl(context)+"SendCommunityContent";
    }

    /**
     * 获取话题标签
     * @param context
     * @return
     */
    public static final String getCommunityTalkTags(Context context){
        return getIndexFmUrl(context)+"getCommunityTalkTags";
    }

    public static String getCommunityArticleDatas(Context context) {
        return getIndexFmUrl(context) + "getCommunityArticleDatas";
    }

    public static String setCommunityContentBrowse(Context context) {
        return getIndexFmUrl(context) + "setCommunityContentBrowse";
    }

    public static String getAreainfo(Context context) {
        return getIndexFmUrl(context) + "getAreainfo";
    }

    public static String checkCommunityMemberStatus(Context context) {
        return getIndexFmUrl(context) + "checkCommunityMemberStatus";
    }

    public static String savePunchClassQuestionAnswerDocumentFile(Context context) {
        return getIndexFmUrl(context) + "savePunchClassQuestionAnswerDocumentFile";
    }

    public static String uploadMemberFeedBackImage(Context context) {
        return getIndexFmUrl(context) + "uploadMemberFeedBackImage";
    }

    public static String savePunchClassClockinFile(Context context) {
        return getIndexFmUrl(context) + "savePunchClassClockinFile";
    }

    public static String savePunchClassQuestionAnswerFile(Context context) {
        return getIndexFmUrl(context) + "savePunchClassQuestionAnswerFile";
    }

    public static String PunchclassAppAlipayCallback(Context context) {
        // The only fm builder in this class whose segment ends in .html. The base adds no suffix,
        // so the literal carries it.
        return getIndexFmUrl(context) + "PunchclassAppAlipayCallback.html";
    }

    public static String alipayPackageBack(Context context) {
        // Unlike the callback builders just before it, this uses the Api2 base; the choice of base
        // is fixed per builder.
        return getIndexUrlNew(context) + "alipayPackageBack.html";
    }

    /**
     * 点赞
     */
    public static final String setCommunityContentLike = "setCommunityContentLike";

    /**
     * 举报内容
     */
    public static final String PostCommunityReport = "PostCommunityReport";

    /**
     * 取消点赞
     */
    public static final String quxiaodianzan = "cleangood.html";
    /**
     * 取消关注作者
     */
    public static final String ReMoveGuanZhuZhoBo="unfollowanchor";
    /**
     * 关注作者
     */
    public static final String SaveGuanZhuZhoBo="followanchor";
    /**
     * 获取已收藏列表
     */
    public static final String GetYiShouChang="iscolllist.html";
    /**
     * 课程自定义排序获取课程分类
     */
    public static final String KeChengZiDingYiPaiXu="GetLanguageSort.html";
    /**
     * 修改课程的自定义分类管理
     */
    public static final String SaveClassData="EditLanguageSort.html";
    /**
     * getGuangGa holds getstartadnew.html. Like the fields after it, this is a bare segment with
     * no builder.
     */
    public static final String getGuangGa="getstartadnew.html";
    /**
     * 获取积分
     */
    public static final String getGoldNum="selUserGold.html";
    /**
     * 获取课程列表的id
     */
    public static final String getClasstype="classtype.html";
    /**
     * 获取课程列表的id-->GetCategoryVideoList.html
     */
    public static final String getErJiClasstype="GetCategoryVideoList.html";
    /**
     *
     * 检查用户是否已经购买
     */
    public static final String CheckVide="checkuserclasstype.html";


    /**
     * 课程购买余额支付
     */
    public static final String pindanClassBalance="postgroupbuyorder.html";
    /**
     * 课程购买微信支付
     */
    public static final String BuyWeixin="wxPayBalanceGold.html";


    /**
     * 一课一练积分购买阿里余额支付
     */
    public static final String BuyJingPinClassBalance="postlivepay.html";

    /**
     * 生成的拼团订单
     */
    public static final String geJingPinKeChengMess="kcinfo.html";

    /**
     * 精品课程拼团详情
     */
    public static final String geJingPinKeChengPinDanMess="miniclassgroupbuydetaile.html";


    /**
     * 精品课程我的拼团列表
     */
    public static final String geJingPinKeChengPinDanGerenzhongxin="mygroupbuy.html";
    /**
     * 获取订单见的的数据
     */
    public static final String getpindanOrderData="getgroupbuyorder.html";
    /**
     * 获取订单见的的数据
     */
    public static final String getOrderData="classorder.html";
    /**
     * 获取订单见的的数据
     */
    public static final String getpackegmessOrderData="packageorder.html";
    /**
     * Holds the same literal as BuyWeixin, so the two names reach one endpoint.
     */
    public static final String WeiXInYueZhiFu="wxPayBalanceGold.html";

    /**
     * 余额购买vip支付
     */
    public static final String YueZhifuVip="balanceBuyBank.html";
    /**
     * 微信购买vip支付
     */
    public static final String WeiXInYueZhifuVip="wxpaybankvip.html";
    /**
     * 支付宝购买vip支付
     */
    public static final String ZhifubaoYueZhiFu="alipaygoldbalance.html";

    /**
     * 支付宝购买vip支付
     */
    public static final String getZhiFuBaoVip="alipayBankVip.html";
    /**
     * PayVipForYue holds balanceBuyBankVip.html, which is distinct from the balanceBuyBank.html of
     * YueZhifuVip. ZhifubaoYueZhiFu repeats the alipaygoldbalance.html value of getAliPayGold.
     */
    public static final String PayVipForYue="balanceBuyBankVip.html";

    /**
     *查询会员信息
     */
    public static final String getVipDate="backBankVipInfo.html";

    /**
     * 自定义排序
     */
    public static final String ZiDingYiPaiXu="assortment.html";
    /**
     *课程自定
     */
    public static final String ZiDingYiPaiXuNew="newassortment.html";

    /**
     *获取精品课程配音专用的接口domain/api/Action/*
     * 获取提交配音时的验证码
     */
    public static final String getFmMess="fmsendphonecode";
    /**
     * 取验证码是否正确
     */
    public static final String CheckFmCode="fmcheckphonecode";
    /**
     * 上传配音
     */
    public static final String onFmBuyUplodOrder="postalnumorder";
    /**
     * 显示立即配音按钮
     */
    public static final String onGetIsBuyData="userbuylist";
    /**
     * 查询我的配音
     */
    public static final String onGetFmData="getfmuinfo";
    /**
     * onGetLikeData holds userlikelist. Like the fields around it, the segment has no .html
     * suffix.
     */
    public static final String onGetLikeData="userlikelist";
    /**
     * 获取推荐主播的id，然后直接查询
     */
    public static final String onGetUserSubData="usersubscribelist";
    /**
     *获取主播新作品
     */
    public static final String onLastUplod="postanchordata2";
    /**
     * onZhuanJiData holds getalbumdata; getalbumdata2, defined later, is a separate segment.
     */
    public static final String  onZhuanJiData="getalbumdata";
    /**
     *获取关注的主播，内容更新
     */
    public static final String onGetGuanZhuData="userfollowlist";
    /**
     * 获取推荐主播的id，然后直接查询
     */
    public static final String onGetTuijIian="indexrecommend";
    /**
     * 已经购买了
     */
    public static final String onFmBuyZhuanJiOrder="albumorderdata";
    /**
     * onCheckShenHeNum holds getauditnum, while onCheckNum builds a full fm URL for
     * getaliverifynum; these are different endpoints.
     */
    public static final String onCheckShenHeNum="getauditnum";
    /**
     * 重新编辑
     */
    public static final String onReset="reapplyaudit";
    /**
     * 第一阶段
     */
    public static final String onIndexData="getstepdata";

    /**
     * 获取审核结果
     */
    public static String onGtelastData(Context context) {
        // The method name and the segment differ: onGtelastData returns the fm URL for
        // getauditlast.
        return getIndexFmUrl(context) + "getauditlast";
    }

    /**
     * 获取首页的内容列表,取推荐的列列表
     */
    public static String onGetListDataFm(Context context) {
        // Returns the fm URL for indexrecommendcategory, a different segment from
        // newindexrecommendcategory and userindexrecommendcategory defined later.
        return getIndexFmUrl(context) + "indexrecommendcategory";
    }

    /**
     * 推荐内容，外加一个按钮进入列表页面
     */
    public static String getMoreTuijian(Context context) {
        return getIndexFmUrl(context) + "morealbumrecommendlist";
    }

    /**
     * 查询我的票单课程
     */
    public static final String getMyVedioList="getVedioList.html";
    /**
     * 系统消息
     */
    public static final String systemmessage = "systemmessage" ;
    /**
     * 获取课程详情
     */
    public static final String getKcinfonew="kcinfonew.html";
    /**
     * 获取视频评论
     */
    public static final String getNewVideoComment="kccomment.html";
    /**
     * 发布视频评论
     */
    public static final String getVideoReply="classpl.html";
    /**
     * 收藏课程
     */
    public static final String getCollectVideo="collectvideo.html";
    /**
     * dianzanlive
     */
    public static final String dianzan="livecommengood.html";
    /**
     *直播间
     */
    public static final String getLiveCongetPut="liveconput.html";
    /**
     *直播间直播
     */
    public static final String getLiveRoom="liveinfonew.html";

    public static String uplodzhubodata(Context context) {
        // uplodzhubodata appends postanchordata1, while the onLastUplod field holds
        // postanchordata2. The numbered suffixes mark distinct segments.
        return getIndexFmUrl(context)+"postanchordata1";
    }

    public static String onCheckNum(Context context) {
        return getIndexFmUrl(context) + "getaliverifynum";
    }

    public static String onUplodData(Context context) {
        // onUplodData returns the fm URL for institutionaudit; the name and the segment share no
        // wording.
        return getIndexFmUrl(context) + "institutionaudit";
    }

    /**
     * newfmbill is a bare segment with no builder, so the caller chooses its base.
     */
    public static final String newfmbill="newfmbill";

    /**
     * getSeach holds backva.html.
     */
    public static final String getSeach="backva.html";
    /**
     * 获取自己的kckey
     */
    public static final String getKeyId="GetVerifyToken";
    /**
     * 获取回放
     */
    public static final String getVideoPlay="videoplay.html";
    /**
     * 获取回放
     */
    public static final String getFmVideoPlay="videoplay.html";
    /**
     * getVideoPlay and getFmVideoPlay both hold videoplay.html. The Fm in the name does not select
     * the fm base; whichever base the caller adds decides.
     */
    public static final String getZhiBoVedioList="memberlivebuylist.html";
    public static final String GetDaixuexi="notstudylist.html";
    /**
     * 展示错词列表
     */
    public static final String ErroWordList="errorword.html";
    /**
     * 获取收藏
     */
    public static final String getCollection="scback.html";
    /**
     * 保存课程到播放列表
     */
    public static final String savelive="joincollect.html";
    /**
     *发送评论
     */
    public static final String Sendmess="submitappointmentmsg.html";
    /**
     * 获取评论
     */
    public static final String getConmmdList="audiocommentlist";
    public static final String bankcommentcollect = "bankcommentcollect.html";

    /**
     *我的优惠卷使用列表
     */
    public static final String GetYouHuiQuan="mycouponlist.html";

    /**
     * deleteitem holds delusercoupon.html.
     */
    public static final String deleteitem="delusercoupon.html";
    /**
     *未测精品职业课
     */
    public static final String speciallytrain="speciallytrain.html";
    /**
     *主页地址
     */
    public static final String GetMainPage="wordbookindex.html";
    /**
     *课程目录
     */
    public static final String GetBookList="wordbooklist.html";
    /**
     *课程设置
     */
    public static final String SaveBookId="setlastword.html";
    /**
     *默认课程
     */
    public static final String SaveData="asssortNew.html";
    /**
     *错词列表
     */
    public static final String GetMyErroWord="errwordinfo.html";
    /**
     *列表
     */
    public static final String GetBookFenLei="getwordcategory.html";
    /**
     * From here the word-study segments mix .html and bare forms. Copy each literal exactly, since
     * nothing in this class adds a suffix.
     */
    public static final String UplodDanci="postword.html";
    /**
     * SetUnKnow holds joinunknowword.html, while setKnow near the end holds joinisknowword.html.
     */
    public static final String SetUnKnow="joinunknowword.html";
    public static final String GetBurenshi="unknowword.html";
    public static final String GetRenShi="isknowword.html";
    /**
     * GetBook holds postwordorder.html.
     */
    public static final String  GetBook="postwordorder.html";
    public static final String  GetTestIndex="checkuserlastpractice.html";
    public static final String  UplodIndex="setuserlastpractice.html";
    public static final String  GetWords="getword.html";
    public static final String  GetDanCiResult="getwordfinallyresult.html";
    public static final String  setcoll="collwordsub.html";
    public static final String  ResetBook="clearwordstudydata.html";
    public static final String  SaveBookFenLei="setlastwordcat.html";
    public static final String  MyWordCiKu="wordself.html";
    public static final String  CollList="mywordcolllist.html";
    public static final String  GetTiket="takecoupon.html";
    public static final String  DeleteCiKu="deleteword.html";
    public static final String  SavePlan="setwordplan.html";
    /**
     * Personalaudit, and GetXieYi two lines later, have no .html even though neighbouring fields
     * do.
     */
    public static final String  Personalaudit="personalaudit";
    public static final String  GetKeFuPhone="getkefuphone.html";
    public static final String  GetXieYi="fuwuxieyi";
    /**
     * UplodShare holds wordshare.html, which is distinct from wordsharedata.html held by
     * getSharedData.
     */
    public static final String  UplodShare="wordshare.html";
    public static final String  GetPlan="getwordplan.html";
    public static final String  BindEahcOneher="synregister.html";
    public static final String  BindWx="bindsyn.html";
    /**
     * getMyInfo ends in .html, but getMyInfoDetails and getMyInfoCard do not.
     */
    public static final String  getMyInfo="getMyInfo.html";
    public static final String  getMyInfoDetails="getMyInfoDetails";
    public static final String  getMyInfoCard="getMyInfoCard";
    public static final String  checkworkbook="checkworkbook";
    public static final String  editMyEducate="editMyEducate";
    public static final String  editMyInfo="editMyInfo";
    public static final String  editMyWorkExperience="editMyWorkExperience";
    /**
     * initWorkBookNum holds initReciteWordsMemberDayWorkNum, while
     * saveWordConfigurationInformation holds saveReciteWordsMemberDayWorkNum.
     */
    public static final String  initWorkBookNum="initReciteWordsMemberDayWorkNum";

    /**
     *首页
     */
    public static final String  getIndexCategoryNew="getIndexCategoryNew";
    /**
     *首页
     */
    public static final String  getIndexRecommendContentNew="getIndexRecommendContentNew";
    /**
     *首页
     */
    public static final String  getIndexRecommendlanglist="getIndexRecommendlanglist";
    /**
     *首页
     */
    public static final String  getIndexRecommendAreaContentTypeNew="getIndexRecommendAreaContentTypeNew";
    /**
     *首页
     */
    public static final String  getIndexRecommendAreaContentListNew="getIndexRecommendAreaContentListNew";
    /**
     * setMemberAlbumIndexCategoryId and setMemberIndexCategoryId, defined later, are separate
     * segments.
     */
    public static final String  setMemberAlbumIndexCategoryId="setMemberAlbumIndexCategoryId";
    /**
     *新建收藏
     */
    public static final String  saveReciteWordsCollect="saveReciteWordsCollect";
    /**
     *收藏列表
     */
    public static final String  getReciteWordsCollectList="getReciteWordsCollectList";
    /**
     *当天列表
     */
    public static final String  getReciteWordsDayReviewList="getReciteWordsDayReviewList";
    /**
     *错词列表
     */
    public static final String  getReciteWordsIncorrectList="getReciteWordsIncorrectList";
    /**
     *复习当前
     */
    public static final String  getReciteWordsIncorrectStudyList="getReciteWordsIncorrectStudyList";
    /**
     *保存题目
     */
    public static final String  saveReciteWordsExerciseIncorrect="saveReciteWordsExerciseIncorrect";
    /**
     *错词删除
     */
    public static final String  removeReciteWordsExerciseIncorrect="removeReciteWordsExerciseIncorrect";
    /**
     *我的词书列表
     */
    public static final String  getReciteWordsMyBooks="getReciteWordsMyBooks";
    /**
     *添加单个词书列表
     */
    public static final String  addReciteWordsMyBooks="addReciteWordsMyBooks";
    /**
     *删除单个词书列表
     */
    public static final String  removeReciteWordsMyBooks="removeReciteWordsMyBooks";
    /**
     *保存单个词书id
     */
    public static final String  setReciteWordsMyStudyBook="setReciteWordsMyStudyBook";
    /**
     *学习记录
     */
    public static final String  saveReciteWordsStudy="saveReciteWordsStudy";
    /**
     *获取词书列表
     */
    public static final String  getReciteWordsBookList="getReciteWordsBookList";
    /**
     * Each field from here through getReciteWordsIndex uses its own name as its value.
     */
    public static final String  getReciteWordsLanguage="getReciteWordsLanguage";
    public static final String  getReciteWordsTodayFinish="getReciteWordsTodayFinish";
    public static final String  setMemberCommunitylang="setMemberCommunitylang";
    public static final String  getCommunitylanglist="getCommunitylanglist";
    public static final String  saveReciteWordsStudyTimeing="saveReciteWordsStudyTimeing";
    public static final String  getReciteWordsStudyList="getReciteWordsStudyList";
    public static final String  getReciteWordsExerciseList="getReciteWordsExerciseList";
    public static final String  getReciteWordsTodayReport="getReciteWordsTodayReport";

    public static final String  getReciteWordsIndex="getReciteWordsIndex";

    /**
     * The getAlbumIndex and subtitle fields from here through saveMemberLogOff also hold their own
     * names as values, with no .html and no builder.
     */
    public static final String  getAlbumIndexCategoryNew="getAlbumIndexCategoryNew";
    public static final String  getAlbumIndexRecommendContentNew="getAlbumIndexRecommendContentNew";
    public static final String  getAlbumIndexRecommendReplace="getAlbumIndexRecommendReplace";
    public static final String  getAlbumIndexRecommendTrendingtag="getAlbumIndexRecommendTrendingtag";
    public static final String  getAlbumIndexRecommendTrendingtagContent="getAlbumIndexRecommendTrendingtagContent";
    public static final String  getAlbumIndexRecommendAsktranslateList="getAlbumIndexRecommendAsktranslateList";
    public static final String  getAlbumIndexRecommendlanglist="getAlbumIndexRecommendlanglist";
    public static final String  getAlbumIndexRecommendAsksubtitlesList="getAlbumIndexRecommendAsksubtitlesList";
    public static final String  getAlbumIndexRecommendAsksubtitlesBillboard="getAlbumIndexRecommendAsksubtitlesBillboard";
    public static final String  getAskSubtitlesAudio="getAskSubtitlesAudio";
    public static final String  saveAskSubtitlesAudio="saveAskSubtitlesAudio";
    public static final String  applyAskSubtitlesAudio="applyAskSubtitlesAudio";
    public static final String  saveMemberLogOff="saveMemberLogOff";


    /**
     * The customer and log-off fields here follow the same rule: each value equals the field name.
     */
    public static final String  getExclusiveCustomer="getExclusiveCustomer";
    public static final String  getSTBDExclusiveCustomer="getSTBDExclusiveCustomer";
    public static final String  getCustomerInfo="getCustomerInfo";
    public static final String  getMemberLogOffInfo="getMemberLogOffInfo";
    public static final String  logOffSendPhoneCode="logOffSendPhoneCode";
    public static final String  logOffCheckPhoneCode="logOffCheckPhoneCode";


    /**
     * 新的首页
     */
    public static final String newindexrecommendcategory="newindexrecommendcategory";

    /**
     * 手艺人音频接口
     */
    public static final String albumfilelist2="albumfilelist2";

    /**
     * 获取手艺人个人信息
     */
    public static final String getalbumdata2="getalbumdata2";

    public static final String getbegoodat="getbegoodat";

    /**
     * getaudiodata2 and getaudiodata, defined later, are separate segments.
     */
    public static final String getaudiodata2="getaudiodata2";


    /**
     * 用户推荐数据新接口
     */
    public static final String userindexrecommendcategory="userindexrecommendcategory";

    /**
     * 推荐获取
     */
    public static final String indexrecommendreplace="indexrecommendreplace";

    /**
     * 首页推荐精选
     */
    public static final String indexrecommend="indexrecommend";

    /**
     *轮播数据获取
     */
    public static final String indexrecommendcontentreplace="indexrecommendcontentreplace";


    /**
     * The indexrecommend field holds the same text as onGetTuijIian, so either field reaches one
     * endpoint.
     */
    public static final String getIndexRecommendPunchClassSkip="getIndexRecommendPunchClassSkip";

    public static final String getIndexRecommendContentListSkip="getIndexRecommendContentListSkip";

    /**
     * indexsearchlist holds getIndexRecommendSearchList; the name does not match the value here.
     */
    public static final String indexsearchlist="getIndexRecommendSearchList";

    /**
     *单品切换
     */
    public static final String indexrecommendcontentlistskip="indexrecommendcontentlistskip";

    /**
     *更新用户正式观看播放时长
     */
    public static final String updateuseraudioplaynum="updateuserresourceplaynum";

    /**
     * unlockCommunityMemberVisit, getCommunityProtocolInfo and setIndexRecommendToollistBrowse
     * hold their own names as values and have no builder.
     */
    public static final String unlockCommunityMemberVisit="unlockCommunityMemberVisit";

    public static final String getCommunityProtocolInfo="getCommunityProtocolInfo";

    public static final String setIndexRecommendToollistBrowse="setIndexRecommendToollistBrowse";

    /**
     *深度详情内容
     */
    public static final String getCommunityIndexCommentDetailsList="getCommunityIndexCommentDetailsList";

    /**
     *深度详情评论列表
     */
    public static final String getCommunityIndexCommentList="getCommunityIndexCommentList";

    /**
     *深度详情内容
     */
    public static final String getCommunityIndexList="getCommunityIndexList";

    /**
     *拉黑或者移除黑名单
     */
    public static final String setCommunityMemberFollow="setCommunityMemberFollow";


    public static final String setCommunityArticleHide="setCommunityArticleHide";


    public static final String setCommunityContentFollow="setCommunityContentFollow";


    /**
     *视频回答问题
     */
    public static final String setCommunityQuestionAnswer="setCommunityQuestionAnswer";
    /**
     *获取话题搜索默认
     */
    public static final String getCommunitySearchHotTalkList="getCommunitySearchHotTalkList";

    public static final String getCommunityContentCat="getCommunityContentCat";
    /**
     *审核版本获取版本号
     */
    public static final String passversion = "passversion";
    public static final String getstatementpromptinfo="getstatementpromptinfo";


    public static final String backquestionad="backquestionad";
    /**
     * backqbnotes holds backQbNotesNew, and getbackQbNotesDetails holds backQbNotesDetails. The
     * values are mixed-case, so keep their case exactly when copying.
     */
    public static final String backqbnotes="backQbNotesNew";
    public static final String getvideodata="getvideodata";
    public static final String getaudiodata="getaudiodata";
    /**
     * audiolist2, albumlist2 and anchorlist2 hold the longer getAlbumIndexRecommend names, not
     * their own.
     */
    public static final String audiolist2="getAlbumIndexRecommendAudiolist";
    public static final String getalbumupdatenum="getalbumupdatenum";
    public static final String getbackQbNotesDetails="backQbNotesDetails";
    public static final String getfxlevelbonusset="getfxlevelbonusset";
    /**
     * The advertisement fields come in pairs whose second member adds Click: bootAdvertisement
     * with bootAdvertisementClick, and qbankAdvertisement with qbankAdvertisementClick.
     */
    public static final String bootAdvertisement="bootAdvertisement";
    public static final String bootAdvertisementClick="bootAdvertisementClick";
    public static final String qbankAdvertisement="qbankAdvertisement";
    public static final String qbankAdvertisementClick="qbankAdvertisementClick";
    public static final String checkliveroom="checkliveroom";
    public static final String getfxbonuslist="getfxbonuslist";
    public static final String getfxbonustotal="getfxbonustotal";
    public static final String withdrawindex="withdrawindex";
    public static final String usercashwithdrawcenter="usercashwithdrawcenter";
    public static final String sendaudiocomment="sendaudiocomment";
    public static final String delcomment="delcomment";
    public static final String commentgood="commentgood";
    public static final String uncommentgood="uncommentgood";
    public static final String anchorreplace="anchorreplace";
    public static final String getindexcategory="getindexcategory";
    public static final String getindexrecommendcontent="getindexrecommendcontent";
    public static final String albumrecommendlist2="albumrecommendlist2";
    public static final String albumlist2="getAlbumIndexRecommendAlbumlist";
    public static final String anchorlist2="getAlbumIndexRecommendAnchorlist";
    public static final String  getReciteWordsTimeChart="getReciteWordsTimeChart";
    public static final String  getReciteWordsDateReport="getReciteWordsDateReport";
    public static final String  getReciteWordsMonthReport="getReciteWordsMonthReport";
    public static final String  getReciteWordsStudyChart="getReciteWordsStudyChart";
    /**
     * 课程背诵配置
     */
    public static final String  saveWordConfigurationInformation="saveReciteWordsMemberDayWorkNum";
    /**
     * getWordConfigurationInformation holds getReciteWordsMemberPlan, a name unrelated to its save
     * counterpart saveReciteWordsMemberDayWorkNum.
     */
    public static final String  getWordConfigurationInformation="getReciteWordsMemberPlan";
    /**
     * changdata holds audioinfoalbumreplace.
     */
    public static final String  changdata="audioinfoalbumreplace";

    /**
     * userclassviplanguage and userclassvipvideodata end in .html, unlike recorduserplayprogess
     * and the play-record fields after them.
     */
    public static final String  userclassviplanguage="userclassviplanguage.html";
    public static final String  userclassvipvideodata="userclassvipvideodata.html";
    public static final String  recorduserplayprogess="recorduserplayprogess";
    public static final String  getplayrecord="getplayrecord";
    /**
     * removeplayrecor holds removeplayrecord, a segment distinct from delplayrecord on the next
     * line.
     */
    public static final String  removeplayrecor="removeplayrecord";
    public static final String  delplayrecord="delplayrecord";
    public static final String delaudioshareqrcodeurl="delaudioshareqrcodeurl";


    public static final String getqbnotenewsinfo="getqbnotenewsinfo";
    public static final String getlivekcnewsinfo="getlivekcnewsinfo";
    public static final String getvideokcnewsinfo="getvideokcnewsinfo";
    /**
     * getwordinfo holds getReciteWordsInfo.
     */
    public static final String getwordinfo="getReciteWordsInfo";
    public static final String getwordbacknewsinfo="getwordbacknewsinfo";
    public static final String getqbfeedbacknewsinfo="getqbfeedbacknewsinfo";
    public static final String geteditanchordata="geteditanchordata";
    public static final String postfmfeedback="postfmfeedback";

    /**
     * editanchorinfonew is both a bare field and an fm builder that appends the same segment.
     */
    public static final String editanchorinfonew="editanchorinfonew";

    public static String editanchorinfonew(Context context) {
        return getIndexFmUrl(context) + "editanchorinfonew";
    }

    /**
     *保存头像
     */
    public static String editMyPortrait(Context context) {
        // editMyPortrait has a builder but no field, whereas editMyInfo and editMyEducate are bare
        // fields only.
        return getIndexFmUrl(context) + "editMyPortrait";
    }

    /**
     *获取分享二维码
     */
    public static final String getaudioshareqrcodeurl="getaudioshareqrcodeurl";

    /**
     * getaudioshareqrcodeurl is only a bare segment, while the live and video variants here are
     * full fm builders.
     */
    public static String getliveshareqrcodeurl(Context context) {
        return getIndexFmUrl(context) + "getliveshareqrcodeurl";
    }

    public static String getvideoshareqrcodeurl(Context context) {
        return getIndexFmUrl(context) + "getvideoshareqrcodeurl";
    }

    public static final String savefilecompletion="savefilecompletion";
    public static final String checkuserlivetype="checkuserlivetype.html";

    /**
     * mylyric resolves against the fm base and has no matching field.
     */
    public static String mylyric(Context context) {
        return getIndexFmUrl(context) + "mylyric";
    }

    public static final String getclassVipCouponBuyData="getclassVipCouponBuyData";
    public static final String delmybc="delmybc";
    public static final String mybalance="mybalance";
    public static final String classvip="classvip";
    public static final String classvipbuy="classvipbuy";
    public static final String getSharedData="wordsharedata.html";
    /**
     * setuserindexrecommendcate holds setuserindexrecommendcategory.
     */
    public static final String setuserindexrecommendcate="setuserindexrecommendcategory";
    public static final String setindexsubject="setindexsubject";
    public static final String checkindexsubjectset="checkindexsubjectset";

    public static final String setGiftpacksApply="setGiftpacksApply";
    public static final String goGiftpacksApply="goGiftpacksApply";
    public static final String setMyGiftpacksRead="setMyGiftpacksRead";
    /**
     * getMyGiftpacks holds getMyGiftpacksAll.
     */
    public static final String getMyGiftpacks="getMyGiftpacksAll";
    public static final String getUserGiftpacks="getUserGiftpacks";
    public static final String getMyGiftpacksProduct="getMyGiftpacksProduct";

    public static final String MyTeQuanBook="vipwordlist.html";


    public static final String getClassVipDataList="getClassVipDataList";
    public static final String getClassVipBuyData="getClassVipBuyData";
    public static final String getMyClassVipData="getMyClassVipData";

    /**
     * getCleanCollect holds cleancollect.html. cleangood.html is held separately, by getCleanGood
     * and quxiaodianzan.
     */
    public static final String getCleanCollect="cleancollect.html";

    public static final String getCommunityArticleCommentDetails="getCommunityArticleCommentDetails";

    public static final String getCommunityDynamicsList="getCommunityDynamicsList";

    /**
     * getCommunityDynamicsTalkCat and getCommunityIndexCat hold values ending in New, which their
     * names lack.
     */
    public static final String getCommunityDynamicsTalkCat="getCommunityDynamicsTalkCatNew";

    public static final String getCommunityArticleDetails="getCommunityArticleDetails";

    public static final String getCommunityPunchRecordDetails="getCommunityPunchRecordDetails";

    public static final String getCommunityQuestionDetails="getCommunityQuestionDetails";

    public static final String setCommunityContentRepost="setCommunityContentRepost";

    public static final String getCommunityContentLikeList="getCommunityContentLikeList";

    public static final String getCommunityMessageNoticeList="getCommunityMessageNoticeList";

    public static final String getCommunityColumnDetails="getCommunityColumnDetails";

    public static final String getCommunityDynamicsDetails="getCommunityDynamicsDetails";

    public static final String getCommunityArticleDraftList="getCommunityArticleDraftList";

    public static final String getCommunityReportType="getCommunityReportType";

    public static final String getCommunityNewTalkList="getCommunityNewTalkList";

    public static final String getCommunityTalkDetails="getCommunityTalkDetails";

    public static final String getCommunitySearchList="getCommunitySearchList";

    public static final String getCommunitySearchMoreList="getCommunitySearchMoreList";

    public static final String getCommunityReportRecordList="getCommunityReportRecordList";

    public static final String getCommunityRecommendTalkList="getCommunityRecommendTalkList";

    public static final String getCommunityRecommendArticleList="getCommunityRecommendArticleList";

    public static final String getCommunityRecommendColumnList="getCommunityRecommendColumnList";

    public static final String getCommunityIndexTalkList="getCommunityIndexTalkList";

    public static final String getCommunityIndexCat="getCommunityIndexCatNew";

    public static final String getCommunityColumnDatas="getCommunityColumnDatas";

    public static final String getCommunityColumnAuthorList="getCommunityColumnAuthorList";

    public static final String getMyCommunityFriendCount="getMyCommunityFriendCount";

    public static final String getMyCommunityFriendList="getMyCommunityFriendList";

    public static final String getMyCommunityFollowCount="getMyCommunityFollowCount";

    public static final String getMyCommunityFollowList="getMyCommunityFollowList";

    public static final String getMyCommunityDynamicsList="getMyCommunityDynamicsList";

    public static final String getMyCommunityFollowMemberList="getMyCommunityFollowMemberList";

    public static final String SaveCommunityArticleDraft="SaveCommunityArticleDraft";
    public static final String Savelikeaudio="likeaudio";
    public static final String UnSavelikeaudio="unlikeaudio";
    /**
     * From androidtestdata to the end, the fields are in character-code order of their names, with
     * uppercase before lowercase, so a new field can be placed by name.
     */
    public static final String androidtestdata="androidtestdata";
    public static final String checkVipCouponPayFinish="checkVipCouponPayFinish";
    /**
     * checkVipPayFinish and checkvippayfinish differ only in case, in both name and value; Java
     * treats them as two fields holding two different strings.
     */
    public static final String checkVipPayFinish="checkVipPayFinish";
    public static final String checkvippayfinish="checkvippayfinish";
    public static final String clearAskSubtitlesAudio="clearAskSubtitlesAudio";
    public static final String delCommunityArticleDraft="delCommunityArticleDraft";
    public static final String delCommunityContent="delCommunityContent";
    public static final String deletefmorder="deletefmorder";
    public static final String delqbnotering="delqbnotering.html";
    public static final String downloadfinish="downloadfinish";
    public static final String downloading="downloading";
    public static final String editAskSubtitlesAudio="editAskSubtitlesAudio";
    public static final String emitfeedback="emitfeedback";
    public static final String emitteddcommentlist="emitteddcommentlist";
    public static final String fmreacherincomeorderinfo="fmreacherincomeorderinfo";
    public static final String fmsearchaction="fmsearchaction";
    public static final String fmteacherincome="fmteacherincome";
    public static final String fmteacherincomeorderlist="fmteacherincomeorderlist";
    public static final String getCallback="FVBioOnlyCallBack";
    public static final String getClassVipPunchclassList="getClassVipPunchclassList";
    public static final String getClassVipSubjectContent="getClassVipSubjectContent";
    public static final String getGold="goldlist.html";
    public static final String getIndexRecommendAreaContentList="getIndexRecommendAreaContentList";
    public static final String getIndexRecommendAreaContentType="getIndexRecommendAreaContentType";
    public static final String getIndexRecommendContentReplace="getIndexRecommendContentReplace";
    public static final String getInvitationToRegisterContent="getInvitationToRegisterContent";
    public static final String getInvitationToRegisterMyPrize="getInvitationToRegisterMyPrize";
    public static final String getInvitationToRegisterPrizeList="getInvitationToRegisterPrizeList";
    public static final String getInvitationToRegisterTaskInfo="getInvitationToRegisterTaskInfo";
    public static final String getInvitationToRegisterTaskList="getInvitationToRegisterTaskList";
    public static final String getInvitationToRegisterTaskPrize="getInvitationToRegisterTaskPrize";
    /**
     * getLoginThree holds synloginnew.html, the same text as the synloginnew field.
     */
    public static final String getLoginThree="synloginnew.html";
    public static final String getMoreClassVipSubjectContent="getMoreClassVipSubjectContent";
    public static final String getMyAskSubtitlesAwardList="getMyAskSubtitlesAwardList";
    public static final String getMyAskSubtitlesList="getMyAskSubtitlesList";
    public static final String getPunchClassOrderList="getPunchClassOrderList";
    public static final String getPunchClassPlanList="getPunchClassPlanList";
    public static final String getPunchClassTodayTask="getPunchClassTodayTask";
    public static final String getPunchClassTodayTaskCount="getPunchClassTodayTaskCount";
    public static final String getQuestionBankVipRenewalBuyData="getQuestionBankVipRenewalBuyData";
    /**
     * getQuestionVipPageSign and the two UnSign fields after it hold values much longer than their
     * names, so search by value when tracing a server route.
     */
    public static final String getQuestionVipPageSign="questionbankVipRenewalAlipayUserAgreementPageSign";
    public static final String getQuestionVipPageUnSign="questionbankVipRenewalAlipayUserAgreementUnsign";
    public static final String getReadingVipPageUnSign="readingContentVipAlipayUserAgreementUnsign";
    /**
     * getTeacherStatus holds getteacherauditstatus.
     */
    public static final String getTeacherStatus="getteacherauditstatus";
    public static final String getVipCouponPayFinishInfo="getVipCouponPayFinishInfo";
    /**
     * getanchorinfo holds anchorinfo, without the get prefix.
     */
    public static final String getanchorinfo="anchorinfo";
    public static final String getanchormorealbum="getanchormorealbum";
    public static final String getanchormoreaudio="getanchormoreaudio";
    public static final String getbrowserecords="getbrowserecords";
    public static final String getdrawcash="drawcash.html";
    public static final String getliveOrderData="liveorder.html";
    public static final String getmyvip="getmyvip";
    /**
     * getnewVideoComment and getNewVideoComment are distinct fields whose names differ only in
     * case. Their values are newspcomment.html and kccomment.html.
     */
    public static final String getnewVideoComment="newspcomment.html";
    public static final String getpunchorderdata="getpunchorderdata";
    public static final String missioninviter="missioninviter";
    public static final String mykcnum="mykcnum";
    /**
     * onDingyue and onUnDingyue hold subscribe and unsubscribe.
     */
    public static final String onDingyue="subscribe";
    public static final String onUnDingyue="unsubscribe";
    public static final String postClassVipCouponOrder="postClassVipCouponOrder";
    public static final String postClassVipOrderNew="postClassVipOrderNew";
    public static final String postclassviporder="postclassviporder";
    public static final String postpunchorder="postpunchorder";
    public static final String postrefundapply="postrefundapply";
    public static final String postwithdraw="postwithdraw";
    public static final String postwordback="postwordback.html";
    public static final String qbnotering="qbnotering.html";
    public static final String qbuserrecordlx="qbuserrecordlxsigle";
    public static final String qdsignin="qdsignin";
    public static final String recallMyAskSubtitles="recallMyAskSubtitles";
    public static final String receivedcommentlist="receivedcommentlist";
    public static final String receivedfeedback="receivedfeedback";
    public static final String refundapplypage="refundapplypage";
    public static final String refundconfirmpage="refundconfirmpage";
    public static final String restartInvitationToRegisterTask="restartInvitationToRegisterTask";
    public static final String saveMemberDeviceJpushid="saveMemberDeviceJpushid";
    public static final String saveMemberPushClickCount="saveMemberPushClickCount";
    public static final String saveclassvipviewuser="saveclassvipviewuser";
    public static final String saveuserrecommendcategory="saveuserrecommendcategory";
    /**
     * setKnow holds joinisknowword.html, the counterpart of joinunknowword.html held by SetUnKnow.
     */
    public static final String setKnow="joinisknowword.html";
    public static final String setMemberIndexCategoryId="setMemberIndexCategoryId";
    public static final String startInvitationToRegisterTask="startInvitationToRegisterTask";
    public static final String teacherpostagreeaction="teacherpostagreeaction";
    public static final String teacherpostrefuseaction="teacherpostrefuseaction";
    public static final String teacherrefund="teacherrefund";
    public static final String teacherrefundorderprogess="teacherrefundorderprogess";
    public static final String teacherrefundorderprogessinfo="teacherrefundorderprogessinfo";
    public static final String teacherrefusewindow="teacherrefusewindow";
    public static final String userpostwithdrawrequest="userpostwithdrawrequest";
    public static final String userrecommendcategory="userrecommendcategory";
    public static final String userrefundprogess="userrefundprogess";
    public static final String userrefundprogessinfo="userrefundprogessinfo";
    public static final String userremindfmadminrefund="userremindfmadminrefund";
    public static final String userrequestfmadmin="userrequestfmadmin";
    public static final String userwithdrawrefundaction="userwithdrawrefundaction";
    public static final String wallet="wallet";
    /**
     * The last constant. Like the rest of the sorted block, it holds only a segment and needs a
     * base added by the caller.
     */
    public static final String withdrawconfirm="withdrawconfirm";

}
