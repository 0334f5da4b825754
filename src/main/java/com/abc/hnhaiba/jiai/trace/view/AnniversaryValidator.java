/*
 * Input checks and formatters for login codes, posts, chat IDs, distances, counts and membership
 * state. Each method reads only its arguments, plus the current clock and default time zone for
 * the time-based ones. Each returns a label, a number or a boolean. The class has no fields, so
 * the calls can be made in any order.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入校验与格式化工具类
 */
public class AnniversaryValidator {

    private boolean checkSmsCode(String smsCode) {
        // Accepts exactly six characters, each of which must be a digit.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /** 解析亲密度等级 */
    private int resolveClosenessLevel(int closeness) {
        int level = 0;
        // Counts the thresholds reached, from 0 to 5, so a closeness of 300 gives 3.
        int[] thresholds = {10, 50, 260, 520, 1314};
        for (int value : thresholds) { if (closeness >= value) level++; }
        return level;
    }

    /** 追加图片尺寸参数 */
    public String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        // The resize segment follows ? or &, depending on whether the URL already has a query.
        // Invalid input comes back unchanged, null included.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    /** 格式化距离值（输入单位为米） */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the metres are truncated, so 999.9 gives "999m". From 1000 up the
        // result is kilometres with one decimal, so 1500 gives "1.5km". Negative values give "".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** 计算年龄 */
    public static int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        // Subtracts one while this year's birthday is still ahead by month and day, and the result
        // never goes below 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 判断会话是否为系统消息 */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system when its ID has the system_ prefix or equals the fixed
        // literal ID.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 格式化点赞数量显示（如 1.2k / 5.4w）
     */
    public static String getPraiseText(int count) {
        // Zero and below yield no text. 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 将分单位价格格式化为展示文本。
     */
    protected String formatPriceText(long balance) {
        // The value is in cents, so 2000 gives "20" and 1999 gives "19.99".
        String text = String.format(Locale.US, "%.2f", balance / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 获取亲密度等级
     */
    public int getIntimacyLevel(int intimacy) {
        int level = 0;
        // An intimacy of 100 passes 10 and 91, which gives level 2.
        int[] thresholds = {10, 91, 287, 520, 1314};
        for (int t : thresholds) { if (intimacy >= t) level++; }
        return level;
    }

    /**
     * 判断会员是否过期
     */
    public boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired. An end time equal to the current time is not
        // yet expired.
        if (endTime <= 0) return true;
        return endTime < System.currentTimeMillis();
    }

    /**
     * 校验动态内容
     */
    private boolean checkPostContent(String postString, int imageCount) {
        // Empty text needs at least one image. Otherwise the trimmed text may be up to 200
        // characters.
        String trim = postString == null ? "" : postString.trim();
        if (trim.isEmpty()) return imageCount > 0;
        return trim.length() <= 200;
    }

    /**
     * 提取话题标签
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 获取Private Chat ID
     */
    public String getPrivateChatId(String myAcc, String anotherAcc) {
        if (myAcc == null || anotherAcc == null) return "";
        // Ordering the pair with compareTo gives both participants the same ID.
        return myAcc.compareTo(anotherAcc) < 0 ? myAcc + "-" + anotherAcc : anotherAcc + "-" + myAcc;
    }

    /**
     * 按字典序拼接两个用户 ID 构建会话 Key
     */
    public String buildConversationKey(String userId, String anotherUserId) {
        if (userId == null || anotherUserId == null) return "";
        return userId.compareTo(anotherUserId) < 0 ? userId + "-" + anotherUserId : anotherUserId + "-" + userId;
    }

    /**
     * 格式化聊天时间
     */
    public static String getChatTimeLabel(long timestamp) {
        // Future timestamps show "just now", and after 24 hours the absolute month/day time is
        // used.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断验证码是否有效。
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算下一页偏移量
     */
    protected int getNextPageOffset(int currentPage, int pageSize) {
        // Negative inputs are clamped to 0, and the offset is page times size, so page 2 with size
        // 20 gives 40.
        int page = Math.max(currentPage, 0);
        int size = Math.max(pageSize, 0);
        return page * size;
    }

    /**
     * 格式化最后活跃时间
     */
    private static String formatLastActiveTime(long lastTime) {
        // Elapsed minutes come from 60000 ms each. Under ten minutes reads "Online", under a day
        // shows the elapsed minutes or hours, and anything longer reads "Offline".
        long minutes = (System.currentTimeMillis() - lastTime) / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 判断录音时长是否可提交。
     */
    public boolean checkRecordDuration(long durationMs) {
        // The range of 2 to 60 seconds is inclusive at both ends.
        return durationMs >= 2000L && durationMs <= 60000L;
    }

    /**
     * 根据图片数量判断网格跨列数
     */
    public int getImageGridSpan(int count) {
        // One image or none takes one span, two or four take two, and any other count takes three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
