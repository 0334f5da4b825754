/*
 * Turns VIP expiry times, counts, durations, distances, timestamps and user text into display
 * values and yes/no checks, such as remaining days, expiry prompts, level names, hashtags,
 * relative times and badge text. The class holds no fields, so the methods share no state and need
 * no call order. Those that use System.currentTimeMillis or Calendar also depend on the current
 * time and default time zone.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    /**
     * 会员到期剩余天数
     * @param vipExpire 到期最新时间戳
     * @return
     */
    public int getVipRemainDays(long vipExpire) {
        long now = System.currentTimeMillis();
        long remain = vipExpire - now;
        if (remain <= 0) return 0;
        // Rounds remaining time up to whole days: 1 ms left counts as 1 day and 86,400,001 ms as
        // 2; expiry now or earlier gives 0.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * VIP 会员等级
     * @param vipLevel 会员等级（1=VIP，2=SVIP，3=SVIP3，4=SVIP4）
     * @return
     */
    public static String getVipLevelName(int vipLevel) {
        // Non-positive levels have no name; from 3 up the number is appended, e.g. 4 gives
        // "SVIP4".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * 提取文本中的话题标签（#后面的字母、数字或下划线）
     * @param content 文本内容
     * @return
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group captures the ASCII letters, digits and underscores after each "#", so "#fun
        // and #code_1!" gives {"fun", "code_1"}; a "#" followed by any other character yields
        // nothing, and repeated tags are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // No match returns an empty array, just as null or empty input does.
        return tags.toArray(new String[0]);
    }

    /**
     * 更新点赞数量
     * @param likeCount 当前点赞数
     * @param isLiked 是否点赞
     * @return
     */
    private static int updatePraiseCount(int likeCount, boolean isLiked) {
        // isLiked is the state after the toggle; the decrement stops at 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount -1);
    }

    /**
     * 格式化对话列表上的时间显示文本（如：刚刚、5分钟前、2小时前等）。
     * @param timestamp
     * @return
     */
    protected String formatConversationTime(long timestamp) {
        // A future timestamp makes the difference negative and shows "just now"; 90 minutes gives
        // 5,400,000 / 3,600,000 = 1, "1 h ago".
        long timeDiff = System.currentTimeMillis() - timestamp;
        if (timeDiff < 60 * 1000) { // < 1分钟
            return "just now";
        } else if (timeDiff < 60 * 60 * 1000) { // < 1小时
            return timeDiff / (60 * 1000) + " min ago";
        } else if (timeDiff < 24 * 60 * 60 * 1000) { // < 24小时
            return timeDiff / (60 * 60 * 1000) + " h ago";
        } else {
            // From one day on, the absolute time is shown as month/day with hours and minutes,
            // without the year.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 金币够不够送礼（礼物总价 <= 我的金币）
     * @param myGold 我的金币
     * @param giftGoldPrice 礼物单价
     * @param sendCount 赠送个数
     * @return
     */
    public boolean canAffordGift(long myGold, int giftGoldPrice, int sendCount) {
        // price × count is computed in long; an exact match counts as affordable.
        long totalCost = (long) giftGoldPrice * sendCount;
        return myGold >= totalCost;
    }

    /**
     * 计算出年龄
     * @param birthday 生日时间戳
     * @return
     */
    private int calculateAge(long birthday) {
        // Zero or negative birthday gives 0; a birthday not yet reached this year lowers the year
        // difference by one, and a future birthday is clamped to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 输入框输入整数，如果不是数字返回 0
     * @param imputum 输入
     * @return
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Spaces are trimmed before parsing; text that is not a valid int, including numbers
            // beyond its range, gives 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 分享链接追加邀请码，自动处理URL参数分隔符（?或&）
     * @param shareUrl 分享链接
     * @param inviterCode 邀请码
     * @return
     */
    private static String buildShareLink(String shareUrl, String inviterCode) {
        String result;
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        } else if (inviterCode == null || inviterCode.isEmpty()) {
            return shareUrl;
        } else {
            // "&" is used when the URL already has a query, "?" otherwise, e.g. "s?a=1" with "x"
            // gives "s?a=1&code=x".
            if (shareUrl.contains("?")) {
                result = "&";
            } else {
                result = "?";
            }
            return shareUrl + result + "code=" + inviterCode;
        }
    }

    /**
     * 未读消息数
     * @param replyCount 当前未读数量
     * @return
     */
    protected String getUnreadBadgeText(int replyCount) {
        if (replyCount <= 0) {
            return "";
        } else {
            // Counts above 99 collapse to "99+".
            return replyCount > 99 ? "99+" : String.valueOf(replyCount);
        }
    }

    /**
     * 判断 vip 是否将在一天内到期
     * @param vipExpire 到期时间戳
     * @return
     */
    private boolean shouldShowRenewTip(long vipExpire) {
        long now = System.currentTimeMillis();
        long dayTs = 24 * 60 * 60 * 1000; // 1天
        // True only while expiry is in the future and no more than 86,400,000 ms away.
        return vipExpire - now <= dayTs && vipExpire - now > 0;
    }

    /**
     * 获取音频时长文本格式（mm:ss或h:mm:ss）
     * @param duration 音频时长（秒）
     * @return
     */
    public String formatVoiceDuration(int duration) {
        // Negative durations are treated as 0, giving "00:00".
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // Hours appear only from one full hour on: 3725 s gives "1:02:05", 75 s gives "01:15";
        // minutes and seconds are always two digits.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * 距离显示文本（m 或 km）
     * @param distanceMeters	距离（米）
     * @return
     */
    private static String getDistanceText(double distanceMeters) {
        // A negative distance gives no text.
        if (distanceMeters < 0) return "";

        if (distanceMeters < 1000) {
            // Below 1000 the metres are truncated, not rounded: 999.9 gives "999m".
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000;
            // One decimal place with a dot separator, e.g. 1500 gives "1.5km" and 12345 gives
            // "12.3km".
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * 判断 vip 是否将在七天内到期
     * @param vipExpire 到期时间戳
     * @return
     */
    private boolean needShowVipDialog(long vipExpire) {
        long now = System.currentTimeMillis();
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an int before being widened to
        // long.
        long dayTs = 7 * 24 * 60 * 60 * 1000; // 7天
        // True only while expiry is ahead and within those seven days.
        return vipExpire - now <= dayTs && vipExpire - now > 0;
    }

    /**
     * 拼接 URL参数
     * @param baseUrl	URL
     * @param codeValue 拼接参数
     * @return
     */
    public String appendInviteCode(String baseUrl, String codeValue) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (codeValue == null || codeValue.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Same as buildShareLink, but the parameter name is "from".
        return baseUrl + separator + "from=" + codeValue;
    }

    /**
     * 根据月份和日期判断星座
     * @param month	月份
     * @param date	日期
     * @return
     */
    protected String resolveZodiacSign(int month, int date) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        String[] boundaries = {"20","19","21","20","21","22","23","23","23","24","23","22"};
        // month is 1–12 here, so (month - 1 + 12) % 12 is month - 1; a day at or past the boundary
        // picks the next sign, with December wrapping to index 0. E.g. month 12, day 22 gives
        // "Capricorn", day 21 "Sagittarius".
        int idx = (date < Integer.parseInt(boundaries[month-1])) ? (month - 1 + 12) % 12 : month % 12;
        return signs[idx];
    }

    /**
     * 粉丝数
     * @param count 粉丝数量
     * @return
     */
    public String formatFansCount(int count) {
        // Zero and negative counts display "0" rather than being hidden.
        if (count <= 0) return "0";
        else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // One decimal with Locale.US: 1200 gives "1.2k", and 15000 in the next branch gives
            // "1.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 构建身体指标文本（身高 / 体重）
     * @param referrer 身高
     * @param heightWeight 体重
     * @return
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();

        // height is written with "cm" and weight with "kg", joined by " / " only when both
        // are positive.
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }

        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / ");
            }
            bodyInfo.append(weight).append("kg");
        }

        return bodyInfo.toString();
    }

    /**
     * 根据图片数量计算相册网格列数
     * @param pictures	图片数量
     * @return
     */
    public static int calculateGridColumns(int pictures) {
        // Zero and negative counts are laid out like a single picture.
        if (pictures <= 1) {
            return 1;
        } else if (pictures == 2 || pictures == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 语音时长是否有效（1~15秒）
     * @param duration 时长（ms）
     * @return
     */
    public static boolean isVoiceDurationValid(long duration) {
        // Both ends are inclusive: 1000 ms and 15,000 ms are valid, 15,001 ms is not.
        return duration >= 1000 && duration <= 15 * 1000;
    }

}
