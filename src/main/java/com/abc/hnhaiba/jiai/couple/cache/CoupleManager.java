/*
 * Profile, messaging and gift helpers: costs, averages, zodiac signs, previews, code and nickname
 * checks, completeness scores, greeting limits, post rules, moment times, tags, thumbnail URLs,
 * intimacy levels, renewal tips, hashtag extraction and voice duration. The class holds no fields;
 * each method depends only on its arguments and, for time checks, the system clock and default
 * time zone. No method calls another, so none needs a call order.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {
    /**
     * 送礼费用核算
     */
    public static long getGiftCoinCost(int count, int giftPrice) {
        // The parameter order is count then price; a negative count costs 0 and a price below 1
        // counts as 1, so count 3 with price 0 costs 3.
        return (long) Math.max(count, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 平均值字符串（保留一位小数）
     */
    public static String getAveragePerMonth(int total, int monthDay) {
        if (monthDay <= 0) return "0";
        // Plain division: total 45 over 30 gives "1.5"; zero or negative days give "0".
        return String.format(Locale.US, "%.1f", (float) total / monthDay);
    }

    /**
     * 所属星座展示
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", 
                        "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The entry for each month is the sign ending in it; a day at or past the cut-off moves to
        // month % 12, so March 21 gives Aries and December 22 wraps to Capricorn.
        return day < cutOffDays[month - 1] ? zodiac[month - 1] : zodiac[month % 12];
    }

    // 通过月、日推断星座
    protected String getConstellation(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) return "";
        final String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", 
                               "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Uses the same table and lookup as resolveZodiacSign, so both give the same sign for the
        // same input.
        return birthDay < days[birthMonth - 1] ? signs[birthMonth - 1] : signs[birthMonth % 12];
    }

    /**
     * 消息预览文字（超过18字截断）
     */
    public static String trimMessagePreview(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming; longer text keeps its first 18 chars plus "...".
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...";
        }
        return clean;
    }

    /**
     * 验证验证码是否合法？(4位数)
     */
    private boolean isValidVerifyCode(String code) {
        // This check requires exactly four chars, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算资料完善度(满100)
     */
    protected int calculateProfileCompletion(String avatar, String nickname, String intro, int albumSize) {
        int score = 0;
        // Avatar 30, nickname and intro 20 each, 5 per photo up to six; only nickname and intro
        // are trimmed before the emptiness test.
        if(avatar != null && !avatar.isEmpty()) score += 30;
        if(nickname != null && !nickname.trim().isEmpty()) score += 20;
        if(intro != null && !intro.trim().isEmpty()) score += 20;
        
        // 相册每张加5分，最多计6张
        int geallery = Math.min(albumSize, 6);
        score += geallery * 5;
        
        return Math.min(score, 100);
    }

    /**
     * 折扣价核算（折扣率限制在0~100）
     */
    private static int calculateDiscountPrice(int base, int rate) {
        int validRate = Math.max(0, Math.min(100, rate));
        // The rate is clamped to 0 to 100 first; base 999 at rate 50 gives 49950 / 100 = 499 after
        // truncation.
        return base * validRate / 100;
    }

    /**
     * 是否可以打招呼（次数未达上限且距上次满30秒）
     */
    public static boolean canSendGreeting(long requestTime, int limitCount) {
        // Ten or more greetings block further ones; otherwise at least 30000 ms must have passed
        // since requestTime.
        if(limitCount >= 10) return false; // 上限
        long now = System.currentTimeMillis();
        return now - requestTime >= 30000L; // 30秒
    }

    /**
     * 发布动态文字规则字数控制(需满足：不超出140)
     */
    public boolean checkPostContent(String text, int imgCount) {
        String trimmed = text == null ? "" : text.trim();
        // Null counts as empty; an empty post is allowed only with at least one image.
        if(trimmed.isEmpty()) return imgCount > 0; // 空内容但有图
        // Non-empty text must be at most 140 chars after trimming, whatever the image count.
        return trimmed.length() <= 140;
    }

    /**
     * 朋友圈动态友好时间
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        Calendar nowCal = Calendar.getInstance();

        // A different calendar year shows the full date before any day-of-year math; then 0 days
        // shows the time, 1 shows "yesterday", anything else month-day.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    // 用户标签以逗号拼接，最多取3个
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting; kept tags are trimmed and joined
            // with ", ", and the loop stops after the third.
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) sb.append(", ");
                sb.append(tag.trim());
                validCount++;
                if (validCount >= 3) break; 
            }
        }
        return sb.toString();
    }

    /**
     * Avatar 30, nickname and album 20 each, and 5 per unit of totalScore up to six; all filled
     * with totalScore 4 gives 90, and the sum caps at 100.
     */
    private static int getInfoCompleteness(String avatar, String nickname, String album, int totalScore) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (album != null && !album.trim().isEmpty()) score += 20;
        
        score += Math.min(totalScore, 6) * 5;
        return Math.min(score, 100);
    }

    // 为图片地址追加缩略图尺寸参数
    public static String buildThumbnailUrl(String url, int targetSize) {
        // Null, empty or non-positive size returns the url as given; otherwise "&thumb=" or
        // "?thumb=" is appended depending on an existing query string.
        if (url == null || url.isEmpty() || targetSize <= 0) return url;
        String splitter = url.contains("?") ? "&" : "?";
        return url + splitter + "thumb=" + targetSize;
    }

    // 按亲密度阈值分段计算亲密等级
    private int getIntimacyLevel(int closeness) {
        int[] thresholds = {10, 85, 269, 520, 1314};
        int lv = 0;
        for (int limit : thresholds) {
            // Levels rise once per threshold met in order, stopping at the first one missed: 300
            // meets 10, 85 and 269 but not 520, giving 3; below 10 gives 0 and 1314 or more gives
            // 5.
            if (closeness >= limit) lv++;
            else break;
        }
        return lv;
    }

    private boolean isValidNickname(String nickname) {
        if(nickname == null) return false;
        // After trimming, the length must be 2 to 20 and the whole string must match the regex.
        String trim = nickname.trim();
        // 去除首尾空白后长度须在2~20之间
        if (trim.length() < 2 || trim.length() > 20) return false;
        // 只允许字母、数字和下划线
        return trim.matches("[A-Za-z0-9_]+"); 
    }

    /**
     * VIP会员过期提示
     */
    public boolean shouldShowRenewTip(long expireTime) {
        // The window is a future expiry up to one week away; a passed expiry returns false.
        long diff = expireTime - System.currentTimeMillis();
        // 大于0且不超过一星期 (604800000)
        return diff > 0 && diff <= 604800000L;
    }

    /**
     * 提取文本中 #标签 的标签名
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Group 1 excludes the "#", so "#a #b_c #" yields {"a", "b_c"}; matching stops at the
        // first other char, so "#a-b" yields "a". Duplicates are kept in text order.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 语音时长格式化
     */
    private String formatVoiceDuration(int seconds) {
        int sec = Math.max(seconds, 0);
        // Negatives become 0; 3725 s gives h 1, m 2, s 5, shown "1:02:05", while 65 s gives
        // "01:05".
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // 语音时长是否有效
    protected boolean isVoiceDurationValid(long durationMs) {
        // 2秒到60秒之间
        return durationMs >= 2000 && durationMs <= 60000L;
    }
}
