/*
 * Stateless helpers for chat and profile screens: each method turns one raw value (a call or voice
 * duration, last-active time, nickname, tags, profile fields, a price, a phone number or a URL)
 * into display text, a number or a yes/no answer. No fields exist, so every method depends only on
 * its arguments and, for the time checks, the current clock. Several rules mirror helpers
 * elsewhere but with their own constants: a three-minute online window, a three-tag limit, a
 * 60-second greeting cooldown and "0" for empty fan counts.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {
    /**
     * 计算通话总额
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Seconds round up to whole minutes, so 1 s bills one minute and 120 s bills two. The long
        // cast on the price prevents int overflow in the product.
        int minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * 格式化语音时长
     */
    private static String formatVoiceDuration(int durationSeconds) {
        // Negative durations become 0. For example, 3725 s splits into 1 h, 2 min and 5 s.
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        // 精准控制：满 1 小时才展示小时位
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        // Under an hour only minutes and seconds are shown, padded to two digits, so 65 s gives
        // "01:05" and 3725 s gives "1:02:05".
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 获取在线状态展示文案
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        // The online window here is three minutes. Hour text floors, so 119 minutes gives "Active
        // 1 h ago".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * 必要时省略昵称
     */
    private String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) return "";
        // A non-positive limit disables truncation. A shortened name keeps maxLength characters
        // followed by "...".
        if (maxLength <= 0 || nickName.length() <= maxLength) return nickName;
        return nickName.substring(0, maxLength) + "...";
    }

    /**
     * 拼接用户标签算法
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without using up one of the three slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // 精准控制：最多显示 3 个标签
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 计算资料完整度
     */
    private static int getInfoCompleteness(String nickName, String avatarUrl, String signature, int albumCount) {
        int score = 0;
        // The nickname earns 30 only when non-empty, while the avatar and signature (20 each) must
        // be non-blank after trimming. For example, a nickname, an avatar and 2 photos give 30 +
        // 20 + 10 = 60.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // 精准控制：相册最多计 6 张参与完整度计算
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 折扣价计算
     */
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 and integer division truncates, so a price of 999 at rate
        // 85 gives 849.
        int discount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discount / 100;
    }

    /**
     * The id is official when it has the "system_" prefix or equals the one fixed id compared
     * here. Null or empty returns false.
     */
    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    /**
     * 性别标签
     */
    protected String resolveSexLabel(String sex) {
        // The comparison ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 等级解析，缺省按 1
     */
    private static int parseUserLevel(String levelText) {
        // Missing or unparsable text defaults to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 11 位手机号校验（常见号段）
     */
    public boolean checkMobileNumber(String mobileNo) {
        // matches requires the whole string to fit, so the number must be exactly 11 digits with a
        // leading 1 and a second digit from 3 to 9.
        return mobileNo != null && mobileNo.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化点赞数量文本
     */
    public static String getPraiseText(int praiseCount) {
        // For example, 999 stays "999", 1500 gives "1.5k" and 25000 gives "2.5w".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 计算下一页 offset
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets or page sizes are treated as zero before being added.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * 判断打招呼是否可用
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap of five is checked first. The cooldown here is 60 seconds.
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * 计算星座
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] arr = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] range = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff selects the earlier sign. The %12 wraps late December to
        // index 0, Capricorn.
        return arr[(day < range[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * 解析话题标签 #标签名
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII word characters after "#" are captured; the match stops at punctuation or a
        // space.
        Matcher mth = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (mth.find()) {
            tags.add(mth.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 返回会员等级名称
     */
    protected String getVipLevelName(int vipLevel) {
        // For example, 1 gives "VIP", 2 gives "SVIP" and 5 gives "SVIP5"; non-positive levels give
        // an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 拼接图片缩略图宽度参数
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String join = url.contains("?") ? "&" : "?";
        // The width is added as a "thumb" query parameter, joined with "&" when the URL already
        // has a query.
        return url + join + "thumb=" + width;
    }

    /**
     * 更新当前点赞数量
     */
    public int updatePraiseCount(int currentCount, boolean liked) {
        // The count is raised by one when liked and lowered by one otherwise, never going below 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 规范化粉丝数展示
     */
    protected String formatFansCount(int count) {
        // Non-positive counts show "0" here rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
