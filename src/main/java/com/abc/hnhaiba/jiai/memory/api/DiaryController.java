/*
 * Stateless helpers that format chat and post data, compute counts, costs and offsets, and build a
 * shared private-chat id. The class has no fields. Time-relative results come from
 * System.currentTimeMillis() or Calendar.getInstance() at call time, and all other results depend
 * only on the arguments. Dates follow the default locale and time zone, and decimals use
 * Locale.US. Any call order works.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    /** 格式化消息列表消息摘要。 */
    private String getLastMessageDigest(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String cleaned = rawContent.replace("\n", " ").trim();
        // Cut at 22 characters after newlines become spaces and the text is trimmed.
        return cleaned.length() > 22 ? cleaned.substring(0, 22) + "..." : cleaned;
    }

    /** 计算 VIP 剩余天数。 */
    protected int calculateVipLeftDays(long vipEndTime) {
        long leftMillis = vipEndTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, and exactly one day gives 1.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /** 解析内容中的话题标签。 */
    private static String[] parseHashTags(String originTags) {
        if (originTags == null || originTags.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the word after each '#' is kept, so "#a #b_2" gives ["a", "b_2"]. Null or empty
        // input returns an empty array, never null.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(originTags);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 计算通话费用，不足一分钟按一分钟计。 */
    protected long calculateCallCost(int durationSeconds, int callCoinPerMinute) {
        if (durationSeconds <= 0 || callCoinPerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds seconds up to minutes, so 125 s is 3 minutes and costs 30 at 10 per
        // minute.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * callCoinPerMinute;
    }

    /** 获取在线状态文本。 */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Here "Online" means under 3 minutes, and future times also land here. Hours are floored,
        // and from 1440 minutes the text is "Offline".
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 格式化动态发布时间。 */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, before any day comparison.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    /** 格式化评论数。 */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w", in units of ten thousand. Zero or negative
            // gives "0".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 会员剩余不足三天时显示续费提示。 */
    public static boolean shouldShowRenewTip(long vipEndTime) {
        long leftMillis = vipEndTime - System.currentTimeMillis();
        // True only when more than 0 ms and at most three days are left.
        return leftMillis > 0 && leftMillis <= 3L * 24 * 60 * 60 * 1000;
    }

    /** 格式化点赞数。 */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        // Same banding as formatCommentCount, and zero likes read "0".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 格式化身高体重。 */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                // The separator is added only when a height was already written, so (0, 55) gives
                // "55kg" and (165, 55) gives "165cm / 55kg".
                bodyInfo.append(" / ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    /** 格式化点赞文本，无点赞时为空。 */
    public static String getPraiseText(int praiseCount) {
        // Unlike the other count formatters, zero or negative gives an empty string here, not "0".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /** 两个成员ID按字典序拼接，保证双方得到相同的会话ID。 */
    public static String getPrivateChatId(String myMemberId, String targetId) {
        if (myMemberId == null || targetId == null) {
            return "";
        }
        // Ordering the ids makes the result the same whichever side calls: ("b7", "a3") and ("a3",
        // "b7") both give "a3-b7". compareTo compares by UTF-16 code unit, so "10" sorts before
        // "9".
        return myMemberId.compareTo(targetId) < 0 ? myMemberId + "-" + targetId : targetId + "-" + myMemberId;
    }

    /** 根据亲密度计算等级。 */
    protected int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // For example, 60 passes 10 and 50, giving level 2.
        int[] levelThresholds = {10, 50, 229, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 是否展示时间分隔。 */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The gap here is five minutes: 300000 ms shows no divider, while 300001 ms does. A
        // non-positive previous time always shows one.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /** 截断过长的昵称。 */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength keeps the full name. Otherwise the result is at most maxLength
        // characters plus "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** 获取 VIP 剩余天数。 */
    public static int getVipRemainDays(long vipEndTime) {
        long leftMillis = vipEndTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Same rounding-up day count as calculateVipLeftDays, but static.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /** 计算礼物所需金币。 */
    public static long getGiftCoinCost(int giftPrice, int count) {
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(count, 1);
        // Count is floored at 1 and price at 0. The long cast happens before multiplying, so the
        // product cannot overflow int.
        return (long) safePrice * safeCount;
    }

    /** 格式化距离。 */
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Metres are truncated below 1000, so 999.9 gives "999m", and 2500 gives "2.5km".
            // Negative distances give "".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /** 判断是否为系统会话。 */
    private boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        // True for ids with the prefix or for this exact literal. Null and empty ids return false.
        return id.startsWith("system_") || "8888".equals(id);
    }

    /** 计算下一页偏移量。 */
    public static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so (40, 20) gives 60 and (-1, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }
}
