/*
 * Provides stateless checks and formatters for messaging and profile features: recall windows,
 * greeting limits, verification codes, time labels and dividers, profile completion, share links,
 * nickname ellipsis, post length, follower counts and image grid columns. No method calls another,
 * and no state is shared. The results of the time checks depend on when they are called, because
 * they read System.currentTimeMillis. Date output uses the default locale and time zone, and
 * number formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {

    /**
     * 从文本中解析话题标签
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each "#" in order: "#a #b_c" gives ["a", "b_c"].
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 格式化通话时长 */
    public static String formatCallDuration(int seconds) {
        // Negative durations show "00:00". Hours appear only when present: 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** 根据月、日计算星座 */
    private String getConstellation(int month, int day) {
        // Out-of-range months give empty text. Month 12, day 25 gives 12 % 12 = 0, Capricorn.
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        return names[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    /** 判断是否为系统会话 */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Uses the "system_" prefix, or exactly the id "10000".
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    public String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // "a.jpg" with width 200 gives "a.jpg?imageView2/2/w/200". Null or empty URLs and
        // non-positive widths were returned unchanged above.
        return url + separator + "imageView2/2/w/" + targetWidth;
    }

    private boolean isValidVerifyCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 判断是否可以撤回消息（发送后两分钟内） */
    private boolean canRecallMessage(long sendTime) {
        // A missing send time of 0 or below is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window includes the 120,000 ms mark itself, and a send time in the future gives a
        // negative diff, which also passes.
        return diff <= 2 * 60 * 1000;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Same window: sent 119,999 ms ago passes, and 120,001 ms ago fails.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static String getGenderText(String sex) {
        // Case-insensitive, so "m" gives "Male". Null gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Twenty or more greetings block regardless of time. Below that, at least 60,000 ms must
        // have passed since the last one.
        if (greetCount >= 20) return false;
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 60 * 1000;
    }

    private int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        Calendar now = Calendar.getInstance();
        // Year difference, lowered by one while this year's birthday is still ahead, then floored
        // at 0 for future birthdays.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 构建个人资料完善度，最高100 */
    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        // Untrimmed nickname check, so whitespace scores 30. Nickname, signature and 3 tags give
        // 65.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags count up to 6 at 5 points each. With all fields filled the score peaks at 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 消息间隔超过5分钟时显示时间分隔线 */
    public boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // The gap must exceed 300,000 ms in either direction, and no previous time always shows
        // the divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    /** 消息类型对应的摘要标签 */
    public static String getMessageTypeLabel(int type) {
        // Types 1 to 5 get bracketed labels, and every other value gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Future timestamps make diff negative and show "just now". A diff of 7,200,000 ms shows
        // "2 h ago".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything a day or older shows month-day and hour:minute in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 构建分享链接，追加来源标识 */
    public String buildShareLink(String baseUrl, String uniqueId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (uniqueId == null || uniqueId.isEmpty()) return baseUrl;
        // "page?a=1" with id "u9" gives "page?a=1&from=u9". A missing id leaves the base URL
        // unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + uniqueId;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or below disables truncation. "Alexandra" with 4 gives "Alex...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only with images. Otherwise the trimmed text must be at most 300
        // characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /** 格式化关注/粉丝数展示文本 */
    public static String formatFansCount(int count) {
        // Zero or below shows "0". 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 图片九宫格列数：1张1列，2或4张2列，其余3列 */
    public static int getImageGridSpan(int imageCount) {
        // Zero or negative counts also get 1 column. 3 gives 3, 4 gives 2, and 5 or more give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
