/*
 * Gathers helpers for profile, membership, messaging and payment screens: intimacy levels, phone
 * masking and checks, profile completeness, call and gift charges, share links, experience
 * progress, voice durations and conversation keys. Each method computes its result from its
 * arguments, with the VIP expiry checks also reading the system clock, and no method calls another
 * or keeps state. Charges and costs are computed in long arithmetic.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /** 亲密度等级计算（5级阈值） */
    public int getIntimacyLevel(int intimacyValue) {
        // Scanning stops at the first threshold not reached: 100 passes 10 and 86 but not 225,
        // giving level 2.
        int[] thresholds = {10, 86, 225, 520, 1314};
        int result = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                result = i + 1;
            } else {
                break;
            }
        }
        return result;
    }

    /** 手机掩码（保留前3后4位） */
    public String maskPhoneNumber(String mobile) {
        // Null or inputs shorter than 7 chars come back unchanged; "13812345678" becomes
        // "138****5678".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 会员到期文本生成 */
    public static String getMemberExpireText(long expireDay) {
        // A non-positive expiry gives an empty string; otherwise the millisecond time is printed
        // as a slash-separated date.
        if (expireDay <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault()).format(new Date(expireDay));
    }

    /** 资料完成度计算（满分100，昵称30分、另两项各20分+每张照片5分，最多6张） */
    protected int calculateProfileCompletion(String nickname, String age,
                                             String education, int photoCount) {
        int score = 0;
        // Weights 30, 20 and 20 plus 5 per photo up to six reach exactly 100 when everything is
        // present.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (age != null && !age.trim().isEmpty()) score += 20;
        if (education != null && !education.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 通话费用计算 */
    protected long calculateCallCost(int durationSec, int perMinute) {
        if (durationSec <= 0 || perMinute <= 0) return 0;
        // Rounds up to whole minutes, so 125 s bills 3 minutes.
        int minutes = (durationSec + 60 - 1) / 60;
        return (long) minutes * perMinute;
    }

    /** 消息摘要截取（14字） */
    private static String getLastMessageDigest(String text) {
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // Cut at 14 chars after newlines become spaces and the ends are trimmed.
        if (trimmed.length() > 14) {
            return trimmed.substring(0, 14) + "...";
        }
        return trimmed;
    }

    /** 礼物总额计算 */
    public static long calculateGiftTotal(int qty, int price) {
        int safeQty = Math.max(qty, 0);
        // Price floors at 1 and quantity at 0, so (3, 0) gives 3 and (-2, 50) gives 0.
        int safePrice = Math.max(price, 1);
        return (long) safeQty * safePrice;
    }

    /** 分享链接构建 */
    private static String buildShareLink(String baseLink, String uid) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (uid == null || uid.isEmpty()) return baseLink;
        // A base that already contains '?' gets "&", otherwise "?"; a missing uid returns the base
        // untouched.
        String spliter = baseLink.contains("?") ? "&" : "?";
        return baseLink + spliter + "from=" + uid;
    }

    /** 会员是否已过期 */
    public static boolean isVipExpired(long expireDay) {
        // A non-positive expiry counts as expired; a time equal to now is not yet expired.
        if (expireDay <= 0) return true;
        return expireDay < System.currentTimeMillis();
    }

    /** 按月平均数（保留1位小数） */
    protected String calculateMonthlyAverage(int amount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Casting to float before dividing keeps the fraction: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) amount / monthCount);
    }

    /** 资料完整度（含图片项，上限100） */
    private int getInfoCompleteness(String nickname, String age,
                                      String city, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (age != null && !age.trim().isEmpty()) completeness += 20;
        if (city != null && !city.trim().isEmpty()) completeness += 20;
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /** 手机号校验 */
    public static boolean checkMobileNumber(String text) {
        if (text == null) return false;
        // matches requires the whole string to fit: 11 digits, starting with 1 and a second digit
        // from 3 to 9.
        return text.matches("1[3-9]\\d{9}");
    }

    /** 经验进度计算 */
    protected int getLevelProgress(long curExp, long levelCurStart, long levelCurEnd) {
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (levelCurEnd <= levelCurStart) return 100;
        long base = levelCurEnd - levelCurStart;
        long diff = curExp - levelCurStart;
        // Start 100, end 200, current 150 gives 50 * 100 / 100 = 50; values outside the range
        // clamp to 0 or 100 below.
        long percent = (diff * 100L) / base;
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        return (int) percent;
    }

    /** 语音时长格式化（H:mm:ss / mm:ss） */
    private static String formatVoiceDuration(int durationSec) {
        int seconds = Math.max(durationSec, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        // Hours appear only when present: 3725 gives "1:02:05" and 125 gives "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 判断是否需要续费提醒（3天内） */
    public static boolean needShowVipDialog(long expireDay) {
        long leftTime = expireDay - System.currentTimeMillis();
        long threeDay = 3L * 24 * 60 * 60 * 1000;
        // True only when expiry lies after now and within 3 days of it; an expired time returns
        // false.
        return leftTime > 0 && leftTime <= threeDay;
    }

    /** 按分钟计费（不足一分钟按一分钟计） */
    protected long getMinuteCharge(int durationSec, int perMinute) {
        if (durationSec <= 0 || perMinute <= 0) return 0;
        int minutes = (durationSec + 60 - 1) / 60;
        return (long) minutes * perMinute;
    }

    /** 余额是否足够检查 */
    public static boolean isBalanceEnough(long balance, int amount, int count) {
        // The product is formed in long so large amount times count cannot overflow int.
        long cost = (long) amount * count;
        return balance >= cost;
    }

    /** 标签拼接（最多5个） */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, and at most five tags are joined with ",
            // ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /** 会话键生成（按字典序排列两个ID） */
    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the pair makes the key independent of argument order: ("b", "a") and ("a", "b")
        // both give "a_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    /** 录音可用时长校验 */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 1 to 60 seconds, given in milliseconds.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }
}
