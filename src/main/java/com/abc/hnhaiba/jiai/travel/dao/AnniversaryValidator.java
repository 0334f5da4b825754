/*
 * Formats counts, distances, dates and profile data for display, and validates nicknames and
 * four-digit codes. It also builds thumbnail URLs, conversation keys, masked phone numbers and tag
 * lists. The class has no fields and no calls between methods, so each result depends only on the
 * arguments and, for the time-based methods, on the current clock and default time zone. Many
 * helpers return an empty string, "0" or the input unchanged for null or nonpositive values
 * instead of throwing.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 展示文本格式化与输入校验的工具方法。
 */
public class AnniversaryValidator {

    /** 格式化评论次数。 */
    public String formatCommentCount(int count) {
        // Zero or negative counts give an empty label. 1234 gives "1.2k", and 12345 gives "1.2w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 生成缩略图地址，地址或宽度无效时返回原始地址。 */
    private static String buildThumbnailUrl(String originUrl, int width) {
        // Returns originUrl as is, null included, when there is nothing to resize.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        // "a.png" with width 300 gives "a.png?x-oss-process=image/resize,w_300". A URL that
        // already holds "?" gets "&" instead.
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /** 格式化点赞次数。 */
    private String getPraiseText(int count) {
        // Unlike formatCommentCount, zero shows as "0" here.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 计算下一页偏移。 */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative values count as 0, so offset -5 with size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 格式化动态发布时间。 */
    private static String getPostTimeText(long timestampMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestampMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The difference is counted within one year. One day back shows "yesterday", and two or
        // more days back, or any future day in the same year, uses month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 判断昵称合法性。 */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String realNickname = nickname.trim();
        // The trimmed nickname must be 2 to 16 ASCII letters, digits or underscores.
        return realNickname.length() >= 2
                && realNickname.length() <= 16
                && realNickname.matches("[A-Za-z0-9_]+");
    }

    /** 计算资料完成度。 */
    public int calculateProfileCompletion(String avatar, String nickname, String sign, int usedTagCount) {
        int completion = 0;
        // The avatar is not trimmed, so a whitespace-only avatar still adds 30.
        completion += avatar == null || avatar.isEmpty() ? 0 : 30;
        completion += nickname == null || nickname.trim().isEmpty() ? 0 : 20;
        completion += sign == null || sign.trim().isEmpty() ? 0 : 20;
        // The avatar counts 30 here, so the most reachable is 30 + 20 + 20 + 30 = 100 and the cap
        // of 100 never applies.
        completion += Math.min(usedTagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /** 生成最近消息摘要：换行替换为空格，超长截断。 */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String realContent = content.replace("\n", " ").trim();
        // Keeps 26 characters before the ellipsis.
        return realContent.length() > 26 ? realContent.substring(0, 26) + "..." : realContent;
    }

    /** 格式化最后活跃时间。 */
    private String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // The online window is ten minutes, and a future timestamp also reads as "Online".
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 计算VIP剩余天数，不足一天按一天计。 */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000L;
        // Ceiling division: 1 ms left gives 1 day, exactly one day gives 1, and one day plus 1 ms
        // gives 2.
        return (int) ((diff + day - 1) / day);
    }

    /** 生成与顺序无关的会话键。 */
    private static String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // Sorting the IDs gives both sides the same key, joined with a colon.
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + myUserId;
    }

    /** 格式化距离文本。 */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the metres are truncated, not rounded, so 999.9 gives "999m". 1500 gives
            // "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /** 格式化访客次数。 */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 格式化VIP到期日期。 */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /** 手机号脱敏。 */
    protected String maskPhoneNumber(String phoneNumber) {
        // Null and strings shorter than 7 characters come back unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first 3 and last 4 characters: "13812345678" gives "138****5678".
        return phoneNumber.substring(0, 3) + "****"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /** 拼接资料标签，最多取 5 个有效标签。 */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 5.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag after the first, and tags are trimmed: ["a", "
            // ", null, " b "] gives "a | b".
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            // Stops after the fifth valid tag, so later ones are ignored.
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 格式化动态发布时间。 */
    protected String formatMomentPublishTime(long timestampMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestampMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 按点赞状态更新点赞次数。 */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Unpraising never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    /** 解析性别描述。 */
    private String resolveSexLabel(String sex) {
        // A null sex falls through both checks to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 校验 4 位数字验证码。 */
    protected boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit, which includes
        // non-ASCII digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
