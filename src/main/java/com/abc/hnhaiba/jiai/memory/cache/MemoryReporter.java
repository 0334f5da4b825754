/*
 * Stateless helpers that turn timestamps, counts and ids into display text or yes/no decisions for
 * a chat and moments feed. Date labels compare calendar fields in the default time zone, and a
 * fresh SimpleDateFormat is built per call, so no formatter is shared between calls. Methods that
 * decide recall or renewal read System.currentTimeMillis on each call; the divider and
 * message-time checks compare only the two timestamps they are given. No method depends on another
 * or on stored state.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    private String getPostTimeText(long postTime) {
        // 朋友圈发布 时间展示

        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(postTime);

        // A different calendar year always gives the full date, so a Dec 31 post viewed on Jan 1
        // shows the date, not "yesterday".
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(time.getTime());
        }
        // Same day gives HH:mm and one day earlier gives "yesterday"; anything else, including
        // future days in the same year, gives MM-dd.
        int diff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(time.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(time.getTime());
    }

    private String formatMomentPublishTime(long publishTime) {
        //  朋友圈发布时间
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(time.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(time.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(time.getTime());
    }

    private static String resolveVipBadge(int vipLevel) {
        // 获取vip 等级

        if (vipLevel <= 0) {
            return ""; // 非会员不显示
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel; // 更高级别拓展
    }

    public static int calculateGridColumns(int imageCount) {
        // 计算图片网格 列数长度

        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static int calculateAge(long birthDay) {
        // 根据生日计算年龄
        if (birthDay <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDay);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less until the birthday is reached. Born on 19 July, today 30 May,
        // 30 years apart gives 29.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp keeps a birthday in the future from giving a negative age.
        return   Math.max(age, 0);
    }

    private static String formatCommentCount(int commentCount) {
        // 格式化 评论数量

        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return   Math.max(age, 0);
    }

    public int resolveClosenessLevel(int closenessValue) {
        // 获取根据亲密度 最高等级
        int[] levels = { 10, 97, 280, 520, 1314 };
        int result = 0;
        for (int level : levels) {
            if (closenessValue >= level) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    public static String formatVipExpireDate(long vipEndTime) {
        // 会员时间 格式化

        if (vipEndTime <= 0) {
            return "";
        }
        // Formatted in the default locale and time zone; a non-positive time gives "".
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipEndTime));
    }
    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0–100 and integer division rounds down, so 199 at 85 gives 169.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    public String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        // Adds the code as a "code" parameter, joined with & if the URL already has a query.
        return baseUrl + sep + "code=" + code;
    }

    public boolean needShowMessageTime(long lastMessageTime, long messageTime) {
        if (lastMessageTime <= 0) {
            // A non-positive previous time means there is no earlier message, so the time is
            // always shown.
            return true;
        }
        // The absolute difference makes the order of the two timestamps irrelevant, and exactly 3
        // minutes apart does not show the time.
        return Math.abs(messageTime - lastMessageTime) > 3 * 60 * 1000L; // 3分钟间隔显示时间
    }

    public boolean canRecallMessage(long messageTime) {
        // 消息发出3分钟内可撤回
        if (messageTime <= 0) {
            return false;
        }
        // The limit is inclusive, and a timestamp in the future gives a negative difference, which
        // also counts as recallable.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        // 获取邀请码链接格式
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + inviteCode;
    }

    public String buildNotificationContent(String rawText) {
        if (rawText == null) {
            return "";
        }
        // Newlines become spaces before trimming; text longer than 29 chars keeps its first 29
        // plus "...", so the result is at most 32 chars.
        String text = rawText.replace("\n", " ").trim();
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    public static String resolveZodiacSign(int month, int day) {
        // 根据输入的月和日判断属于哪个星座。
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        int[] boundary = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // Each boundary is the first day of the next sign in that month; December 25 gives index
        // 12, which % 12 wraps to Capricorn.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected boolean shouldShowRenewTip(long vipEndTime) {
        // 返回判断需不需要展示 续费弹框提示 的逻辑
        long diff = vipEndTime - System.currentTimeMillis();
        // True only in the last 7 days before expiry.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public boolean shouldShowTimeDivider(long lastMsgTime, long curMsgTime) {
        // 第一条消息或间隔超过5分钟 展示分割
        if (lastMsgTime <= 0) {
            return true;
        }
        return Math.abs(curMsgTime - lastMsgTime) > 5 * 60 * 1000L;
    }

    private static boolean isOfficialAccount(String userId) {
        // 判断是否官方账号
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the "official_" prefix or this exact id.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    protected String formatFansCount(int fansCount) {
        // Zero or negative shows nothing; 1530 gives "1.5k" and 25400 gives "2.5w".
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

}
