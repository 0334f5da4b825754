/*
 * Stateless helpers for chat lists, profiles and sharing: they add a query parameter to links,
 * build conversation keys that ignore argument order, derive age and sign from birth data, and
 * produce relative publish times and short labels for message types and counts. No fields are kept
 * and the methods do not call one another, so they can be used in any order. Time-based checks
 * read System.currentTimeMillis and Calendar in the default time zone, so their results move with
 * the device clock.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {

    /**
     * 在链接后追加邀请码
     */
    protected String appendInviteCode(String url, String inviteCode) {
        // A null or empty url gives an empty string, and a missing code leaves the url untouched.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // An existing ? means a query is already present, so the code is added after &; the code
        // is appended as given, without encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 格式化粉丝数量
     */
    public String formatFansCount(int count) {
        int safeCount = Math.max(count, 0);
        // Thresholds are checked from the top: 12000 gives 1.2w, 1500 gives 1.5k, and negatives
        // show as 0.
        if (safeCount >= 10000) {
            return String.format(Locale.US, "%.1fw", safeCount / 10000f);
        }
        if (safeCount >= 1000) {
            return String.format(Locale.US, "%.1fk", safeCount / 1000f);
        }
        return String.valueOf(safeCount);
    }

    /**
     * 根据生日计算年龄
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while today's month and day are still before the birthday's; a future
        // date gives 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 根据月日计算星座
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the endDays entry keep the month's own sign and later days take the next
        // one, with month % 12 wrapping December to Capricorn.
        return day < endDays[month - 1] ? constellations[month - 1] : constellations[month % 12];
    }

    /**
     * 根据生日计算年龄
     */
    public static int getAgeFromBirthday(long birthday) {
        // This uses the same rule as calculateAge: the year difference, less one if this year's
        // month and day have not reached the birthday's, floored at 0.
        if (birthday <= 0) return 0;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算资料完善度
     */
    protected int getInfoCompleteness(String nickname, String intro, String photoUrl, int tagCount) {
        int score = 0;
        // The nickname only has to be non-empty, while intro and photo must contain non-whitespace
        // text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (photoUrl != null && !photoUrl.trim().isEmpty()) {
            score += 20;
        }
        // Three fields give at most 70 and tags at most 30, so the score tops out at 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否仍可撤回
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is two minutes, inclusive; a sendTime ahead of the clock gives a negative gap
        // and still counts as recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 判断会员是否过期
     */
    protected boolean isVipExpired(long vipEndDate) {
        // Zero or negative end dates count as expired; an end date equal to now does not.
        return vipEndDate <= 0 || vipEndDate < System.currentTimeMillis();
    }

    /**
     * 构建与顺序无关的会话标识
     */
    protected String buildConversationKey(String samUserId, String friendId) {
        if (samUserId == null || friendId == null) {
            return "";
        }
        // String.compareTo puts the smaller id first, so (b, a) and (a, b) both give a-b; a null
        // id gives an empty key.
        if (samUserId.compareTo(friendId) < 0) {
            return samUserId + "-" + friendId;
        }
        return friendId + "-" + samUserId;
    }

    /**
     * 判断是否展示聊天时间分割线
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0L) {
            return true;
        }
        // A first message always gets a divider; after that only a gap over three minutes in
        // either direction does.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * 获取消息类型摘要
     */
    public String getMessageTypeLabel(int contentType) {
        // Only types 1 to 5 have a label; any other value, including 0, gives an empty string.
        switch (contentType) {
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
     * 构建分享链接并附带来源
     */
    protected String buildShareLink(String shareUrl, String currentUserId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (currentUserId == null || currentUserId.isEmpty()) {
            return shareUrl;
        }
        // This follows the same separator rule as appendInviteCode, with the user id placed under
        // from.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + currentUserId;
    }

    /**
     * 解析用户等级文本
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or non-numeric text, or a number beyond int range, falls back to level 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTime(long time) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();

        // The year check runs first, so anything from another calendar year shows the full date,
        // even when it is only a day old.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year, the day-of-year difference decides: 0 gives hour and minute, 1
        // gives yesterday, and anything else, including future days, gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 拼接身高体重
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The slash separator goes in only when a height was written before the weight.
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 拼接用户标签，最多五个
     */
    protected String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            // Blank labels take no slot; up to five trimmed labels are joined with a comma and a
            // space.
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(label.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 脱敏展示手机号中间四位
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null and strings under seven characters are returned as they are; longer ones keep the
        // first three and last four characters around four asterisks.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据消息类型获取摘要
     */
    private String resolveMessageDigest(int contentType) {
        // This uses the same type-to-label mapping as getMessageTypeLabel, with an empty string
        // for unknown types.
        switch (contentType) {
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
     * 判断录音时长是否有效
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 2000 to 15000 ms passes.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * 判断语音时长是否有效
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        // This is the same inclusive 2 to 15 second window as checkRecordDuration.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
