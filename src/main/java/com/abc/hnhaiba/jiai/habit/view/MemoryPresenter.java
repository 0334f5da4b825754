/*
 * Builds display text for durations, wealth and like counts, distances, message digests and post
 * times, and answers checks for recall windows, greeting cooldown, nicknames, phones and
 * membership expiry. There are no fields and no method calls another; time-based results read the
 * system clock, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 资料、消息与会员相关的展示文本工具类。
 */
public class MemoryPresenter {

    /** 发送后 3 分钟内可撤回。 */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window here is 180,000 ms, inclusive.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /** 按折扣百分比（限制在 0-100）计算套餐价格。 */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer math truncates: 1999 at 85 percent gives 1699.
        return originPrice * safeDiscount / 100;
    }

    /** 时长超过一小时显示 h:mm:ss，否则显示 mm:ss。 */
    public String formatVoiceDuration(int seconds) {
        // Negative input shows as 00:00; 3725 seconds gives 1:02:05, 125 gives 02:05, and exactly
        // 3600 already takes the hour form 1:00:00.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static long getGiftCoinCost(int giftCount, int giftCoinPrice) {
        // Count floors at 0 and price at 1 before a long multiplication, so a price of 0 still
        // costs one per gift.
        return (long) Math.max(giftCount, 0) * Math.max(giftCoinPrice, 1);
    }

    /** 昵称为 1-20 个字母、数字或下划线。 */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length and pattern apply to the trimmed text, so surrounding spaces pass but inner
        // spaces and non-ASCII letters fail.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public String limitNicknameLength(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        // Zero or negative max disables truncation.
        return max > 0 && nickname.length() > max ? nickname.substring(0, max) + "..." : nickname;
    }

    /** 资料完整度：首项 30，另两项各 20，每个标签 5（最多 6 个），上限 100。 */
    private static int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int percent = 0;
        // The nickname at 30, two fields at 20 plus 6 tags at 5 reach at most 100, so the 100 cap
        // never applies. Only the nickname is not trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        // A tagCount of 10 still adds only 30, and a negative count subtracts points.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(100, percent);
    }

    /** 亲密度等级：达到的阈值个数。 */
    public int getIntimacyLevel(int heat) {
        // Inclusive thresholds, so 87 gives 1 and 88 gives 2; the level runs from 0 to 5.
        int[] thresholds = {10, 88, 249, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (heat < value) {
                break;
            }
            level++;
        }
        return level;
    }

    /** 通话费用：按分钟向上取整后乘以每分钟单价。 */
    public static long getMinuteCharge(int callTime, int callPerMinute) {
        if (callTime <= 0 || callPerMinute <= 0) {
            return 0;
        }
        return (long) ((callTime + 59) / 60) * callPerMinute;
    }

    /** 财富值缩写：千以上用 k，百万以上用 m。 */
    public String formatWealthValue(long coin) {
        if (coin < 1000) {
            // Negative coins show as 0; 1500 gives 1.5k and 2,500,000 gives 2.5m.
            return String.valueOf(Math.max(coin, 0));
        }
        if (coin < 1000000) {
            return String.format(Locale.US, "%.1fk", coin / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", coin / 1000000.0d);
    }

    protected boolean isMemberExpired(long vipExpireTime) {
        // A non-positive time counts as expired, while an expiry equal to now does not yet.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /** 今天显示时分，昨天显示 yesterday，今年其他日期显示月日，往年显示完整日期。 */
    public static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(createTime);
        // A future time in the current year yields a negative dayDiff and falls through to
        // month-day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /** 将通知内容合并为单行，超过 27 个字符时截断。 */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Only line feeds are replaced before the trim and the 27-character cut.
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }

    public static int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never goes below zero; liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    /** 11 位手机号，以 1 开头，第二位为 3-9。 */
    protected boolean isValidPhone(String phone) {
        // matches needs the whole string, so extra characters or spaces around the number fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 距离不足 1000 米时以米显示，否则以公里显示。 */
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0d);
    }

    /** 将最后一条消息合并为单行，超过 16 个字符时截断。 */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Trimming runs before the 16-character test, so surrounding blanks never trigger the cut.
        return normalized.length() > 16 ? normalized.substring(0, 16) + "..." : normalized;
    }

    /** 在链接后追加 from 参数。 */
    private String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /** 点击次数未达上限且距上次超过 10 秒时允许再次打招呼。 */
    public boolean isGreetCooldownFinished(long lastTapTime, int tapCount) {
        // This variant blocks after five taps; below that, exactly 10,000 ms since the last tap is
        // enough.
        if (tapCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastTapTime >= 10_000;
    }

    /** 平均值保留一位小数，月数无效时返回 "0"。 */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float cast avoids integer division, and Locale.US keeps the dot: 10 over 4 gives
        // 2.5.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

}
