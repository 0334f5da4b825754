/*
 * Provides stand-alone formatting, validation and arithmetic helpers for VIP status, posts, chat,
 * calls and paging. No method keeps state or calls another, so they can be used in any order.
 * Several read the system clock or the default locale and time zone, so their output depends on
 * the device and the moment of the call. Money and count arithmetic is done in long before
 * multiplying.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    /** VIP到期日期（yyyy-MM-dd） */
    protected String formatVipExpireDate(long expireTime) {
        // A non-positive time returns an empty string. Any other time prints as yyyy-MM-dd in the
        // default time zone.
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** VIP是否过期（expireTime<=0 或 expireTime<now） */
    private static boolean isMemberExpired(long expireTime) {
        // An expiry equal to the current millisecond still counts as active, while zero or
        // negative always counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 用户标签（最多3个，分隔 | ） */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) text.append(" | ");
            text.append(tag.trim());
            // Blank tags are skipped without counting, and the loop ends after the third kept tag,
            // so ["a", "", "b", "c", "d"] gives "a | b | c".
            if (++count >= 3) break;
        }
        return text.toString();
    }

    /** 动态发表时间（今天HH:mm、昨天、今年MM-dd、跨年yyyy-MM-dd） */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // A different calendar year always prints the full date, so a Dec 31 post viewed on Jan 1
        // shows yyyy-MM-dd rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A later timestamp in the same year gives a negative gap and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 招呼冷却（最多5次，间隔10秒） */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Five greetings block further ones however much time has passed. Below five, at least
        // 10000 ms must separate greetings.
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10L * 1000;
    }

    /** 礼物总金币 = 数量 x 单价 */
    private static long getGiftCoinCost(int giftCount, int priceCoin) {
        // The long cast keeps large products out of int overflow. Negative counts become 0 and
        // prices below 1 become 1, so (3, 0) costs 3.
        return (long) Math.max(giftCount, 0) * Math.max(priceCoin, 1);
    }

    /** 验证码校验（数字4位） */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 下一页偏移 */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 解析文本中的'#'标签列表 */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the # and ends at the first character outside letters, digits and
        // underscore, so "#go_fast! #a-b" yields ["go_fast", "a"].
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 等级升级进度（0~100） */
    private int getLevelProgress(long currentScore, long levelMinScore, long nextLevelMinScore) {
        if (nextLevelMinScore <= levelMinScore) return 100;
        long denominator = nextLevelMinScore - levelMinScore;
        long numerator = currentScore - levelMinScore;
        // Score 150 in the range 100 to 300 gives 50*100/200 = 25. Scores below the range clamp to
        // 0, and scores above it clamp to 100.
        long value = numerator * 100 / denominator;
        return (int) Math.max(0, Math.min(100, value));
    }

    /** 身高体重拼接 */
    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator is added only when a height was written: (170, 60) gives "170cm,
            // 60kg", and (0, 60) gives "60kg".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /** 消息摘要（图片/语音/视频/礼物/通话用占位，其他类型为空） */
    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1 -> { return "[Image]"; }
            case 2 -> { return "[Voice]"; }
            case 3 -> { return "[Video]"; }
            case 4 -> { return "[Gift]"; }
            case 5 -> { return "[Call]"; }
            default -> { return ""; }
        }
    }

    /** 昵称截断（超出长度加...） */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation. ("Alexander", 4) gives "Alex...".
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /** 点赞数显示（>=1000 k，>=10000 w） */
    private String getPraiseText(int praise) {
        if (praise <= 0) return "";
        if (praise < 1000) return String.valueOf(praise);
        // %.1f rounds: 1234 gives "1.2k", 9999 gives "10.0k", and 15000 gives "1.5w".
        if (praise < 10000) return String.format(Locale.US, "%.1fk", praise / 1000f);
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /** 动态内容校验（空+图片=true，<=500字符） */
    private boolean isMomentContentValid(String text, int imageCount) {
        String body = text == null ? "" : text.trim();
        if (body.isEmpty()) return imageCount > 0;
        return body.length() <= 500;
    }

    /** 缩略图地址（OSS缩放） */
    private String buildThumbnailUrl(String baseUrl, int size) {
        if (baseUrl == null || baseUrl.isEmpty() || size <= 0) return baseUrl;
        // ("p.jpg", 300) gives "p.jpg?x-oss-process=image/resize,w_300". If a query already
        // exists, & is used instead of ?.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "x-oss-process" + "=image/resize,w_" + size;
    }

    /** 手机号脱敏展示（前三位+****+尾号） */
    private String formatDisplayPhone(String originalPhone) {
        if (originalPhone == null || originalPhone.length() < 7) return originalPhone;
        return originalPhone.substring(0, 3) + "****" + originalPhone.substring(originalPhone.length() - 4);
    }

    /** 通话费用（向上取整分钟） */
    public long calculateCallCost(int callSecond, int priceCentPerMin) {
        if (callSecond <= 0 || priceCentPerMin <= 0) return 0;
        // A started minute is charged in full: 61 seconds gives (61+59)/60 = 2 minutes, and 60
        // seconds gives 1.
        long minutes = (callSecond + 59) / 60;
        return minutes * (long) priceCentPerMin;
    }

    /** 分页加载判断 */
    public static boolean hasMoreData(int loadedCount, int total) {
        // A total of 0 always reports no more data, even when nothing has loaded.
        return total > 0 && loadedCount < total;
    }

    /** 语音时长校验（1秒~30秒） */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 30000 ms pass, while 999 ms fails.
        return durationMs >= 1000L && durationMs <= 30L * 1000;
    }
}
