/*
 * Formats chat and moment text and checks user input such as nicknames, codes, content length and
 * voice duration. It also covers prices, levels, distances and image grid sizes. No method touches
 * a field: each result comes only from its parameters and, for recall and last-active checks, from
 * the current clock. The methods therefore share no state and can run in any order. Text limits
 * differ between methods, for example 18, 22 or 300 chars and 2- or 5-minute recall windows, so
 * each must be changed on its own.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹聊天校验模块
 * 功能: 内容与输入校验、文本与数值格式化
 */
public class FootprintValidator {

    public static String getLastMessageDigest(String lastMsgContent) {
        if (lastMsgContent == null) {
            return "";
        }
        // 去除换行并截取前18个字符
        String trimmed = lastMsgContent.replace("\n", " ").trim();
        // Text longer than 18 chars after newline replacement and trimming is cut to 18 and gets
        // "...", so the result is at most 21 chars.
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...";
        }
        return trimmed;
    }

        protected String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // The "#" is dropped, and each tag runs over ASCII letters, digits and underscore only: "a
        // #go! #x_1" gives ["go", "x_1"]. Null or empty input gives an empty array, never null.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

        protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percentage is clamped to 0-100 and is the share paid, with integer division
        // truncating: 999 at 50 gives 499.
        if (discountPercent < 0) {
            discountPercent = 0;
        }
        if (discountPercent > 100) {
            discountPercent = 100;
        }
        return (originalPrice * discountPercent) / 100;
    }

    private String getVipLevelName(int memberGrade) {
        // Grade 0 or below gives "", 1 gives "VIP", and 2 gives "SVIP". Grade 3 and above appends
        // the number, e.g. 3 gives "SVIP3".
        return (memberGrade <= 0) ? "" : (memberGrade == 1) ? "VIP" : (memberGrade == 2) ? "SVIP" : "SVIP" + memberGrade;
    }

    private int resolveClosenessLevel(int closeness) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 300 reaches 10, 70 and 263 but not 520, giving level 3.
        int[] thresholds = {10, 70, 263, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

        protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        // Null, empty or non-positive-width input is returned unchanged. Otherwise the resize
        // parameter is joined with "?" or "&": "a.jpg" with 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // 添加OSS缩略参数
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 效果：计算礼物消费的虚拟币总额
     * @param giftCount 礼物数量
     * @param giftPrice 礼物单价
     * @return 消费虚拟币总额
     */
        private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1. The product is computed in
        // long.
        if (giftCount < 0) {
            giftCount = 0;
        }
        if (giftPrice < 1) {
            giftPrice = 1;
        }
        return (long) giftCount * giftPrice;
    }

    private int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative range counts as 100 percent. Otherwise progress through the range is
        // clamped to 0-100: 150 between 100 and 200 gives 50.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long range = nextLevelExp - currentLevelExp;
        long cur = exp - currentLevelExp;
        long percent = (cur * 100) / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

        public boolean isMomentContentValid(String content, int imageCount) {
        // Null or whitespace-only text is valid only with at least one image. Non-empty text may
        // be up to 300 chars after trimming.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 纯图片至少一张
        }
        return trimmed.length() <= 300;
    }

    /**
     * 效果：格式化距离显示
     * @param distance 距离（米）
     * @return 距离文本
     */
        public String getDistanceText(double distance) {
        // Negative distances give "". Below 1000 m the value is truncated to whole metres, so
        // 999.9 gives "999m". From 1000 m it is shown in km with one decimal, so 2340 gives
        // "2.3km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return ((int) distance) + "m";
        }
        double km = distance / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /** 效果: 将分单位的金额转换为元显示文本 */
        private String formatCentToYuan(long cents) {
        // 除以100得到元，保留两位小数
        double yuan = cents / 100.0;
        // Whole amounts drop ".00" and others keep two decimals: 500 gives "5", and 505 gives
        // "5.05".
        String txt = String.format(Locale.US, "%.2f", yuan);
        return txt.endsWith(".00") ? txt.substring(0, txt.length() - 3) : txt;
    }

        private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Accepts 2 to 20 chars after trimming, and only ASCII letters, digits and underscore.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 效果：根据身高体重生成简短文案
     * @param height 身高
     * @param weight 体重
     * @return 身体信息文本
     */
        private static String buildBodyInfo(int height, int weight) {
        // Parts appear only when positive, and the comma only when both exist: (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

        protected boolean isValidVerifyCode(String code) {
        // The length must be exactly 4 before the digits are checked. Character.isDigit also
        // accepts non-ASCII decimal digits.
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

    public static String formatLastActiveTime(long lastActiveTime) {
        // Elapsed time is floored to whole minutes. Under 5 gives "Online", under 60 gives
        // minutes, under 1440 gives whole hours (e.g. 130 gives "Active 2 h ago"), and anything
        // longer gives "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 效果: 判断消息是否可撤回（5分钟内可撤回） */
        private boolean isMessageRecallable(long sendTimestamp) {
        // A send time of zero or less never allows recall. The window is 300000 ms inclusive,
        // unlike the 120000 ms window in canRecallMessage.
        if (sendTimestamp <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        long fiveMinutes = 300_000L;
        return elapsed <= fiveMinutes;
    }

        protected boolean canRecallMessage(long sendTime) {
        // A send time of zero or less returns false. Otherwise recall is allowed while no more
        // than 120000 ms have passed, inclusive.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 120_000L;
    }

    /** 效果: 去除换行并截断通知内容文本 */
        private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces and outer whitespace is trimmed. Text longer than 22 chars is cut
        // to 22 and "..." is added.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 22) {
            return trimmed.substring(0, 22) + "...";
        }
        return trimmed;
    }

    public int calculateGridColumns(int imageCount) {
        // One image or fewer gives 1 column, and exactly 2 or 4 images give 2 columns (a 1×2 or
        // 2×2 grid). Three images, and five or more, give 3 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

        public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms are valid, while 999 ms is not.
        return durationMs >= 1000L && durationMs <= 60000L;
    }

}
