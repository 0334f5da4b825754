/*
 * Stateless helpers for chat and profile screens. They check time dividers, recall windows,
 * greeting cooldowns and expiry; they build share links and masked phone numbers; and they format
 * durations, counts, tags and call costs. No fields exist, so nothing is shared and calls need no
 * order. The time-based methods compare against System.currentTimeMillis and expect epoch
 * milliseconds. Many methods map bad input to a neutral value, such as an empty string, 0 or
 * false.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.util.Locale;

public class CoupleManager {
    /**
     * Playful Cupid says: 时间分割线来得刚刚好，让信息不突兀
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no previous time, the divider is always shown; otherwise the gap must be strictly
        // more than 180000 ms.
        if (lastTime <= 0) return true;
        // 计算时间差（毫秒）
        long timeDiff = Math.abs(currentTime - lastTime);
        // 如果超过3分钟 显示时间分割线
        return timeDiff > 3 * 60 * 1000;
    }

    /**
     * Playful Cupid says: 私家链接盖章，谁带进来的看得清清楚楚
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The invite code goes in a code= parameter, so "/s" with "ab" gives "/s?code=ab" and
        // "/s?x=1" gives "/s?x=1&code=ab".
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Playful Cupid says: 身高体重拼成一行文字
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only if it is positive, and the separator only if height was already
        // written. For example, 170 and 60 give "170cm, 60kg", 0 and 60 give "60kg", and both zero
        // give "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Playful Cupid says: 打招呼冷却器，防止连续轰炸
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int remainCount) {
        // A count of 5 or more blocks the greeting whatever the time. Otherwise at least 10000 ms
        // must have passed since the last greeting.
        if (remainCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Playful Cupid says: 把个人标签串起来显示，最多 4 个
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagStr = new StringBuilder();
        int maxTags = 4;
        int count = 0;
        for (String tag : tags) {
            // Playful Cupid: 跳过空白标签，保持干净
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only before the second and later kept tags, so skipped blank
                // tags never leave doubled separators.
                if (count > 0) tagStr.append(" | ");
                tagStr.append(tag.trim());
                count++;
                // The loop stops after the fourth non-blank tag; for example, {"a", " ", "b", "c",
                // "d", "e"} gives "a | b | c | d".
                if (count >= maxTags) break;
            }
        }
        return tagStr.toString();
    }

    /**
     * Playful Cupid says: 通话时长格式化成时分秒
     */
    private static String formatCallDuration(int seconds) {
        // Negative seconds are treated as 0, giving "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        // Example: 3725 seconds gives h = 1, m = 2 and s = 5, and 125 seconds gives m = 2 and s =
        // 5.
        int s = safeSeconds % 60;
        if (h > 0) {
            // Hours are not padded but minutes and seconds are, so 3725 gives "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        // 小于1小时就只显示分:秒，保持简洁
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Playful Cupid says: 给链接贴上邀请码
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The invite code goes in a code= parameter, joined with "&" when the base URL already has
        // a query.
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Playful Cupid says: 5分钟撤回限定，超了就只能后悔吃瓜
     */
    public static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        // The window is inclusive: a message exactly 300000 ms old can still be recalled. A future
        // send time gives a negative difference and passes.
        long timeDiff = System.currentTimeMillis() - sendTimeMs;
        // 5分钟撤回限定哦，超过时限就只能认栽
        return timeDiff <= 5 * 60 * 1000;
    }

    /**
     * Playful Cupid says: 号码中间遮一遮，个人信息要安全
     */
    protected String formatDisplayPhone(String phone) {
        // A null number, or one shorter than 7 chars, is returned unchanged. Otherwise the first 3
        // and last 4 chars are kept around four stars, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Playful Cupid says: 语音时长格式化，超过一小时带上小时
     */
    public static String formatVoiceDuration(int seconds) {
        // Example: 59 gives "00:59" and 3600 gives "1:00:00"; negative input is treated as 0.
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Playful Cupid says: 判断 VIP 是否过期，没有到期时间也算过期
     */
    protected boolean isVipExpired(long expireTimestamp) {
        // An expiry time of zero or less counts as expired.
        if (expireTimestamp <= 0) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Playful Cupid says: 遮住手机号中间四位
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Playful Cupid says: 验证码检查员来了，六位数字才放行
     */
    private static boolean isValidVerifyCode(String code) {
        // Exactly six chars are required and each must pass Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Playful Cupid says: VIP 剩余天数，不足一天按一天算
     */
    private int calculateVipLeftDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 86399999 before the integer division rounds up, so any part of a day counts as a
        // full day: 1 ms left gives 1, exactly 86400000 gives 1, and one ms more gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * Playful Cupid says: 昵称超长就截断并加省略号
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off, and a cut result is maxLen + 3 chars long
        // with the dots.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Playful Cupid says: 评论数缩写，1000 以上用 k，10000 以上用 w
     */
    public static String formatCommentCount(int count) {
        // Here a count of zero or less gives an empty string, not "0"; 1234 gives "1.2k" and 25600
        // gives "2.6w".
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Playful Cupid says: 会话列表里的消息类型摘要
     */
    private String resolveMessageDigest(int msgType) {
        // Message types 1 to 5 get bracketed labels, and every other type gives an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Playful Cupid says: 判断会员是否过期，没有到期时间也算过期
     */
    private static boolean isMemberExpired(long expireTimestamp) {
        // An expiry time of zero or less counts as expired; otherwise the expiry is compared with
        // the current time.
        if (expireTimestamp <= 0) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Playful Cupid says: 把上次活跃时间转成在线状态文字
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Integer division drops partial minutes, so 599999 ms is still 9 minutes and "Online". A
        // future time gives negative minutes and also shows "Online".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 10) return "Online";              // 10分钟内算在线
        if (diffMin < 60) return "Active " + diffMin + " min ago";   // 一小时内按分钟显示
        // Hours are floored, so 150 minutes gives "Active 2 h ago".
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago"; // 一天内按小时显示
        return "Offline";                               // 超过一天算离线
    }

    /**
     * Playful Cupid says: 通话费按分钟计算
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // A duration or price of zero or less costs 0.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 向上取整，至少1分钟费用
        int minutes = (durationSeconds + 59) / 60;
        // Example: 61 seconds rounds up to 2 minutes. Casting to long before multiplying keeps the
        // product in long arithmetic.
        return (long) minutes * pricePerMinute;
    }
}
