/*
 * Stateless helpers for chat, feed and profile screens that turn raw numbers, timestamps and
 * strings into display text and into yes/no decisions such as rate limits, affordability and
 * paging. No method uses a field; each result depends only on its arguments plus, where read, the
 * clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * 手机号脱敏（保留前3位和后4位）
     */
    public String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // Under 7 characters, or null, comes back unchanged; "12345678901" becomes "123****8901".
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and integer division truncates: 999 at 70 gives 699.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 打招呼发送频率限制
     * 规则：距上次发送至少30秒，且已发送数量少于10个
     *
     * @param lastSendTime    上次发送时间戳
     * @param sendedMaleCount 已发送数量
     * @return true 表示可以发送
     */
    private static boolean canSendGreeting(long lastSendTime, int sendedMaleCount) {
        // The count limit is checked before the clock; a lastSendTime of 0 makes the gap huge, so
        // a first greeting is allowed. A gap of exactly 30000 ms already passes.
        if (sendedMaleCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 30_000;
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        // Joined as a from parameter, with & when a query already exists and ? otherwise.
        return baseUrl + sep + "from=" + inviteCode;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Tags end at the first character outside ASCII letters, digits and underscore; a lone #
        // adds nothing and repeated tags are kept in order.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * 最后消息预览（超过15字截断加 ...）
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Single-line cleanup, then a cut to 15 characters plus "...".
        if (cleaned.length() > 15) {
            cleaned = cleaned.substring(0, 15) + "...";
        }
        return cleaned;
    }

    /**
     * 根据出生时间戳计算年龄
     *
     * @param birthdayMs 出生时间戳（毫秒）
     * @return 年龄（岁）
     */
    public static int getAgeFromBirthday(long birthdayMs) {
        // Non-positive timestamps give 0, and a future birthday's negative gap is clamped to 0.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not yet been reached, by month and day in
        // the default time zone.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatCommentCount(int count) {
        // 10000 and above use w for ten thousand: 25000 gives 2.5w.
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 构建用户标签显示文字（以 " / " 连接）
     *
     * @param tags 标签名数组
     * @return 拼接后的显示文字
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four, so ["a",
            // " ", "b"] gives "a / b"; the separator goes only between shown tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(" / ");
            sb.append(tag.trim());
            shown++;
            if (shown >= 4) break; // 最多显示4个标签
        }
        return sb.toString();
    }

    /**
     * 距离文本格式化
     * 规则：<1000m显示 xxm；>=1km显示 x.xkm
     *
     * @param distanceMeter 距离（米）
     * @return 距离文本
     */
    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            // The cast truncates, so 999.9 gives "999m"; from 1000 on one decimal is kept, so 1234
            // gives "1.2km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * 计算个人资料完整度
     *
     * @param nickname  昵称
     * @param avatar    头像URL
     * @param signature 个性签名
     * @param tagCount  标签数量
     * @return 完整度百分比（最高100）
     */
    public static int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so whitespace alone earns 30, while a blank avatar or
        // signature earns nothing. A negative tagCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags add 5 each up to 6, so the most reachable score is 100. Example: all fields with 2
        // tags gives 80.
        score += Math.min(tagCount, 6) * 5; // 标签最多加30分
        return Math.min(score, 100);
    }

    private static int calculateVipLeftDays(long expireTimestamp) {
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms rounds up to whole days: 1 ms left counts as 1 day.
        return (int) ((diff + 86399999L) / (24L * 3600 * 1000));
    }

    protected boolean checkMobileNumber(String mobile) {
        // Matches exactly 11 characters: a 1, then a digit from 3 to 9, then nine digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 格式化语音/视频通话时长（秒 -> mm:ss 或 h:mm:ss）
     *
     * @param durationSeconds 通话时长（秒）
     * @return 格式化后的时长字符串
     */
    public static String formatCallDuration(int durationSeconds) {
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            // Hours show only when non-zero: 3725 gives "1:02:05" and 65 gives "01:05"; negatives
            // count as 0.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 判断两条消息之间是否需要显示时间戳
     * 规则：间隔超过5分钟则显示时间分隔线
     *
     * @param prevTimestamp    上一条消息时间戳（毫秒）
     * @param currentTimestamp 当前消息时间戳（毫秒）
     * @return true 表示需要显示时间分隔线
     */
    private static boolean needShowMessageTime(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) return true;
        // The absolute gap makes argument order irrelevant, and a gap of exactly 5 minutes shows
        // no separator; a non-positive previous time always shows one.
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > 5 * 60 * 1000; // 超过5分钟
    }

    private boolean canAffordGift(long userCoinStone, int giftCount, int coinStonePerGift) {
        // The long cast prevents int overflow; count and price are not clamped.
        return userCoinStone >= (long) giftCount * coinStonePerGift;
    }

    private int getImageGridSpan(int imageCount) {
        // Two or four images use 2 columns, so four form a 2 by 2 grid; three and five or more use
        // 3; zero or one use 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断是否未加载全部数据（分页下拉到底）
     *
     * @param totalLoaded 已加载数量
     * @param totalCount  总数量
     * @return true 表示未全部加载
     */
    protected boolean hasMoreData(int totalLoaded, int totalCount) {
        // Returns true only while some items are not loaded yet. A totalCount of 0 gives false.
        return totalCount > 0 && totalLoaded < totalCount;
    }
}
