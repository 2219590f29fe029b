/*
 * Parses one question from a server JSON object and judges answers against it. The constructor
 * splits option, right-answer and image texts on "|" into lists; hasOptions, isMultiple and
 * isNoSpeak classify the question from those lists, and isTrue compares an answer with the right
 * list. The user's answer lives in doingRight, which isTrue() checks and which saveOrUpdate sends
 * to the error book through postErrorBook. The copy constructor leaves questionList empty for the
 * caller to fill.
 */
package com.prilanor.dev.box.question;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.box.User;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.LogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * One question as the server sends it (see the JSON keys in the constructor). List values are
 * texts joined by "|". A single question holds itself in questionList; a group (reading,
 * listening, multi-select) holds its sub-questions there.
 */
public class Question {

    /**
     * Public and mutable; ReadingQuestion judges a group by every entry here, and an empty list
     * makes its isTrue false.
     */
    public List<Question> questionList = new ArrayList<>();

    private String id;
    private String qbid;
    private int type;
    private String chtype;
    private String questionType;
    private String qbname;
    private String name;
    private String article;
    private String explain;
    private String videourl;
    private String langid;
    private String doanswer;
    private String doanswerlx;
    private List<String> answerList;
    private List<String> rightList;
    private List<String> imageList;
    private List<String> anImageList;
    private boolean iscoll;
    private int conmmentnum;
    private int index;
    private String section = "0";
    private int cileIndex;
    private int flagType = 4;
    private boolean doing;
    private boolean right;
    private boolean showstatus;
    /**
     * The user's answer in the same form as the right answers, with "|" between chosen options; it
     * is never null, since the setter maps null to "".
     */
    private String doingRight = "";

    public Question(JSONObject json) {
        id = json.optString("id");
        qbid = json.optString("qbid");
        // optInt gives 0 when type is missing or not a number.
        type = json.optInt("type");
        chtype = json.optString("chtype");
        questionType = json.optString("questiontype");
        qbname = json.optString("qbname");
        name = json.optString("name");
        article = json.optString("article");
        explain = json.optString("explain");
        videourl = json.optString("videourl");
        langid = json.optString("langid");
        doanswer = json.optString("doanswer");
        doanswerlx = json.optString("doanswerlx");
        // an empty option text gives [""], which the callers read as "no options"
        answerList = split(json.optString("answer"));
        rightList = split(json.optString("right"));
        // remove("") drops only the first empty entry: "" becomes [], so an empty right text means
        // no right answer, and "|a" becomes ["a"].
        rightList.remove("");
        imageList = split(json.optString("images"));
        anImageList = split(json.optString("animages"));
        // Only the text "1" counts as collected; any other value, or a missing key, gives false.
        iscoll = "1".equals(json.optString("iscoll"));
        conmmentnum = json.optInt("conmmentnum");
        index = json.optInt("index");
    }

    /**
     * Copies every field but the sub-question list, which starts empty.
     */
    public Question(Question q) {
        id = q.id;
        qbid = q.qbid;
        type = q.type;
        chtype = q.chtype;
        questionType = q.questionType;
        qbname = q.qbname;
        name = q.name;
        article = q.article;
        explain = q.explain;
        videourl = q.videourl;
        langid = q.langid;
        doanswer = q.doanswer;
        doanswerlx = q.doanswerlx;
        // The four lists are shared, not copied, so changing one in place also changes it in the
        // source question.
        answerList = q.answerList;
        rightList = q.rightList;
        imageList = q.imageList;
        anImageList = q.anImageList;
        iscoll = q.iscoll;
        conmmentnum = q.conmmentnum;
        index = q.index;
        section = q.section;
        cileIndex = q.cileIndex;
        flagType = q.flagType;
        doing = q.doing;
        right = q.right;
        showstatus = q.showstatus;
        doingRight = q.doingRight;
    }

    public static ArrayList<String> split(String text) {
        // String.split drops trailing empty parts, so "a|b|" gives [a, b] while "" gives [""]; the
        // result is a new ArrayList that callers may add to or remove from. Null text throws, but
        // optString never yields null.
        return new ArrayList<>(Arrays.asList(text.split("\\|")));
    }

    public static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // The separator is added only once something has been written, so leading empty
            // entries vanish: join(["", "a"]) gives "a".
            if (sb.length() > 0) sb.append("|");
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * True when the question offers options to choose from.
     */
    public boolean hasOptions() {
        // Any non-empty entry counts; the [""] from an empty option text gives false.
        for (String s : answerList) {
            if (!s.isEmpty()) return true;
        }
        return false;
    }

    /**
     * Several right options: the answer is the chosen options joined by "|".
     */
    public boolean isMultiple() {
        // A question without options is never multiple, so several accepted spellings for an input
        // question are each tried by isTrue instead.
        return hasOptions() && rightList.size() > 1;
    }

    /**
     * Subjective (translation, speaking, open answers): nothing to judge against.
     */
    public boolean isNoSpeak() {
        // A "翻译题" question with no options counts as subjective even when right answers exist.
        return !hasOptions() && (rightList.isEmpty() || "翻译题".equals(questionType));
    }

    /**
     * Single choice: the answer equals the right option. Multiple choice: the set of chosen
     * options equals the set of right ones. Input: the trimmed text equals one of the right
     * answers, ignoring case.
     */
    public boolean isTrue(String answer) {
        // Blank answers and an empty right list always give false.
        if (answer == null || answer.trim().isEmpty() || rightList.isEmpty()) return false;
        if (!hasOptions()) {
            for (String r : rightList) {
                // Example: rights ["Hola", "hola "] accept " HOLA" after trimming both sides and
                // ignoring case.
                if (r.trim().equalsIgnoreCase(answer.trim())) return true;
            }
            return false;
        }
        if (isMultiple()) {
            List<String> chosen = split(answer);
            // The size check rejects repeats: rights [A, C] accept "C|A" but not "A|A|C", whose
            // set matches but whose size is 3.
            return chosen.size() == rightList.size() && new HashSet<>(chosen).equals(new HashSet<>(rightList));
        }
        // Single choice compares the untrimmed answer exactly, case included.
        return rightList.size() == 1 && rightList.get(0).equals(answer);
    }

    public boolean isTrue() {
        return isTrue(doingRight);
    }

    /**
     * Puts a wrongly answered question into the signed-in user's error book on the server.
     */
    public static void saveOrUpdate(Context context, Question question) {
        // Nothing is sent when no answer has been recorded.
        if (question == null || question.getDoingRight().isEmpty()) return;
        postErrorBook(context, question, "1");
    }

    /**
     * Takes a question out of the signed-in user's error book on the server.
     */
    public static void deleteErrorQuestion(Context context, Question question) {
        // Sends the current doingRight with iserror "0", even when it is empty.
        postErrorBook(context, question, "0");
    }

    private static void postErrorBook(Context context, Question question, String iserror) {
        // Without a context, a question, or a stored key and token, nothing is sent and no message
        // appears.
        if (context == null || question == null || !User.isLogin(context)) return;
        RequestParams params = HttpUtilsBox.getRequestParams(context);
        try {
            JSONObject json = new JSONObject();
            json.put("signcode", ISpanishApplication.mSignCode.signcode());
            json.put("key", User.getAppKey(context));
            json.put("token", User.getToken(context));
            json.put("tid", question.getId());
            json.put("answer", question.getDoingRight());
            json.put("iserror", iserror);
            params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(json.toString(), "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The reply is only logged; callers get no result and the local question is not changed.
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getSaveErrorTit(context), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtil.e("saveerrortit", info.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                LogUtil.e("saveerrortit", msg);
            }
        });
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQbid() {
        return qbid;
    }

    public int getType() {
        return type;
    }

    public String getChtype() {
        return chtype;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQbname() {
        return qbname;
    }

    public String getName() {
        return name;
    }

    public String getArticle() {
        return article;
    }

    public String getExplain() {
        return explain;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getLangid() {
        return langid;
    }

    public String getDoanswer() {
        return doanswer;
    }

    public String getDoanswerlx() {
        return doanswerlx;
    }

    public void setDoanswerlx(String doanswerlx) {
        this.doanswerlx = doanswerlx;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public List<String> getRightList() {
        return rightList;
    }

    public void setRightList(List<String> rightList) {
        this.rightList = rightList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<String> getAnImageList() {
        return anImageList;
    }

    public boolean iscoll() {
        return iscoll;
    }

    public void setIscoll(boolean iscoll) {
        this.iscoll = iscoll;
    }

    public int getConmmentnum() {
        return conmmentnum;
    }

    public void setConmmentnum(int conmmentnum) {
        this.conmmentnum = conmmentnum;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getCileIndex() {
        return cileIndex;
    }

    public void setCileIndex(int cileIndex) {
        this.cileIndex = cileIndex;
    }

    public int getFlagType() {
        return flagType;
    }

    public void setFlagType(int flagType) {
        this.flagType = flagType;
    }

    public boolean isDoing() {
        return doing;
    }

    public void setDoing(boolean doing) {
        this.doing = doing;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isShowstatus() {
        return showstatus;
    }

    public void setShowstatus(boolean showstatus) {
        this.showstatus = showstatus;
    }

    public String getDoingRight() {
        return doingRight;
    }

    public void setDoingRight(String doingRight) {
        this.doingRight = doingRight == null ? "" : doingRight;
    }
}
