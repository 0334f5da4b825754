/*
 * Stateless helpers for profile and feed display: SMS code checks, tag text, unread badges, age
 * and star sign from birth data, call durations, thumbnail URLs, like, comment and praise counts,
 * phone masking and image grid spans. There are no fields and no method calls another. The age,
 * recall and post-time methods read the current clock on each call.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 用户信息展示相关的计算／校验／格式化工具类
 */
public class MemoryPresenter {

    /**
     * 手机验证码校验
     *
     * @param code 手机验证码
     * @return true表示验证码为4位数字
     */
    private static boolean checkSmsCode(String code) {
        // Only exactly four chars pass, each checked with Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 标签字符串转展示格式 “运动, 旅行, 音乐”，最多5个
     *
     * @param userTags 用户标签
     * @return 格式化标签
     */
    protected String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped without using one of the five slots. ", " goes only
            // between kept tags, so [" a ", null, "b"] gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(", ");
            builder.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 生成消息通知的预览内容，换行替换为空格，超过19个字符时截断
     *
     * @param notificationContent 原始消息通知内容
     * @return 处理后的消息通知内容
     */
    protected String buildNotificationContent(String notificationContent) {
        if (notificationContent == null) return "";
        String preview = notificationContent.replace("\n", " ").trim();
        // Only "\n" is turned into a space. Text over 19 chars keeps its first 19 plus "...", 22
        // in all.
        if (preview.length() > 19) {
            return preview.substring(0, 19) + "...";
        }
        return preview;
    }

    /**
     * 用于底部导航栏消息列表和标签右上角展示未读数量，数量大于999显示999+
     *
     * @param unreadCount 消息数量
     * @return 处理后的文本
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts of 1000 and up show "999+". Zero or less shows nothing.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 通过出生日期计算年龄
     *
     * @param birthday 出生日期
     * @return 年龄
     */
    private int getAgeFromBirthday(long birthday) {
        // A zero or negative birth time gives an age of 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int birthDayMonth = birthDay.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDayDay = birthDay.get(Calendar.DAY_OF_MONTH);
        // One year is subtracted while today's month and day are still before the birth month and day.
        if (todayMonth < birthDayMonth || (todayMonth == birthDayMonth && todayDay < birthDayDay)) {
            age--;
        }
        // A birth time later than now would give a negative age, so it is held at 0.
        return Math.max(age, 0);
    }

    /**
     * 格式化通话时长，音视频
     *
     * @param duration 通话时长
     * @return 格式化时长
     */
    private static String formatCallDuration(int duration) {
        int seconds = Math.max(duration, 0);
        // Negative durations count as 0. 3725 s gives "1:02:05" with the hours unpadded, and 125 s
        // gives "02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 用户详情页展示用户性别信息
     *
     * @param sexCode 性别码，M-男，F-女，其他-未知
     * @return 性别文本
     */
    public String resolveSexLabel(String sexCode) {
        // A null code falls through to "Unknown", and lower-case codes also match.
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 计算每个月的消费，正常显示一位小数点
     *
     * @param totalCost    累计消费
     * @param consumeMonth 消费月数
     */
    public static String getAveragePerMonth(int totalCost, int consumeMonth) {
        // Zero months return "0". Otherwise the result has one decimal with a dot, so 10 over 3
        // gives "3.3".
        if (consumeMonth <= 0) return "0";
        float monthly = (float) totalCost / consumeMonth;
        return String.format(Locale.US, "%.1f", monthly);
    }

    /**
     * 生成缩略图URL，接入CDN 图片处理服务
     *
     * @param url 原始URL
     * @param size    缩略图尺寸（宽度）
     * @return 缩略图URL
     */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // The suffix joins with & when the URL already has a query, else with ?. So "a.jpg?x=1"
        // with 200 gives "a.jpg?x=1&imageView2/2/w/200". A null or empty URL, or a size of 0 or
        // less, returns url unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + size;
    }

    /**
     * 临界值比较，在一定时间段内撤回消息，120秒内
     *
     * @param messageTime 消息时间戳
     * @return true表示可以撤回
     */
    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // The window runs 120,000 ms from the message time and includes its end.
        return (System.currentTimeMillis() - messageTime) <= 2 * 60 * 1000;
    }

    /**
     * 计算更新后赞数，防止取消点赞后的赞数出现负数
     *
     * @param currentCount 当前点赞
     * @param isHeart      是否是已点赞
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isHeart) {
        if (isHeart) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 针对点赞数展示格式化，超过千用k单位，超过万用w单位
     *
     * @param likeCount 点赞
     */
    private static String formatLikeCount(int likeCount) {
        // Zero or less shows "0" here, while getPraiseText shows an empty string. 1500 gives
        // "1.5k" and 12345 gives "1.2w".
        if (likeCount <= 0) return "0";

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 针对点赞数展示格式化，超过千用k单位，超过万用w单位
     *
     * @param praiseCount 点赞
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            float k = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = praiseCount / 10000.0f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 生成发表时间文本内容
     *
     * @param postTime 发表纪录的时间戳
     */
    private String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        // postCal holds the current time and nowCal is set to postTime, so dayDiff is today's
        // day-of-year minus the post's. The same day gives HH:mm, one day back gives "yesterday",
        // other days give MM-dd, and another year gives yyyy-MM-dd.
        nowCal.setTimeInMillis(postTime);

        if (postCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(nowCal.getTime());
        } else {
            int dayDiff = postCal.get(Calendar.DAY_OF_YEAR) - nowCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(nowCal.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(nowCal.getTime());
            }
        }
    }

    /**
     * 计算星座，根据出生月日
     *
     * @param month 出生月份
     * @param day       出生日期
     * @return 星座名称
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellationNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the month's cutoff day, the sign is the one stored at month-1; from the cutoff
        // onward it is the next one. Month 1 day 19 gives Capricorn and day 20 gives Aquarius.
        // Month 12 day 22 gives index 12, which % 12 wraps to Capricorn.
        int nameIndex = day < cutoffDays[index] ? index : month;
        return constellationNames[nameIndex % 12];
    }

    /**
     * 手机号脱敏展示，中间四位替换为****
     *
     * @param phone 原始手机号
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "138****5678". Null or anything under 7 chars is returned as
        // given.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 用于详情页身高体重展示
     *
     * @param height 身高
     * @param weight 体重
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // " / " is added only when height was written, so 0,60 gives "60kg".
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 评论数展示格式化，超过千用k单位，超过万用w单位
     *
     * @param commentCount 评论数
     */
    protected String formatCommentCount(int commentCount) {
        // Uses the same k and w steps as formatLikeCount, with "0" for zero or less.
        if (commentCount <= 0) return "0";

        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            float k = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 判断用户金币是否足够赠送指定数量的礼物
     *
     * @param coinGold 用户持有的金币数量
     * @param coinGiftBuy     每个礼物需要的金币数
     * @param giftCount     用户输入的赠送数量
     * @return true表示可以购买这么多礼物
     */
    private boolean canAffordGift(long coinGold, int coinGiftBuy, int giftCount) {
        // The long cast before multiplying keeps 50,000 times 100,000 from overflowing int.
        return coinGold >= (long) coinGiftBuy * giftCount;
    }

    /**
     * 根据图片张数返回九宫格占位
     *
     * @param imageCount 图片数量
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Zero or one image takes one column, 2 or 4 take a two-wide grid, and 3, or 5 and up,
        // take three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
