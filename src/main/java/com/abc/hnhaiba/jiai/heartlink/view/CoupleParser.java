/*
 * Validates user input and turns numbers into display text: hashtags, distances, SMS codes,
 * nicknames, counts, image resize URLs, gift costs, VIP badges and expiry, level progress, paging,
 * tags, activity text, phone masking and cent prices. The class has no fields, so each method
 * depends only on its arguments and, for time checks, the system clock.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    /**
     * 在正文中提取 #tag 形式的话题标签。
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only ASCII letters, digits and underscore after "#" are captured and duplicates are kept
        // in order: "#love #big_day! #love" gives ["love", "big_day", "love"]; a bare "#" gives
        // nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 把当前距离数值整理为界面展示文案。
     */
    protected String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m"; from 1000 one decimal of kilometres is
            // shown, 1500 giving "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * 校验短信验证码是否为 4 位数字。
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化关注或粉丝数量。
     */
    protected String formatFansCount(int count) {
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

    /**
     * 把未读数格式化成角标文案。
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative gives "" so no badge shows; 100 and above collapse to "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 校验昵称长度为 1 到 20 且只含字母、数字和下划线。
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        // Length is checked on the trimmed value and matches() must cover the whole string, so "
        // ab " passes while "a b" fails.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 给 OSS 图片地址追加缩略图尺寸参数。
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // An existing query gets "&", otherwise "?" starts one: "a.jpg" with width 200 becomes
        // "a.jpg?x-oss-process=image/resize,w_200". Invalid input, null included, is returned
        // unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 计算送礼所需金币数。
     */
    public static long getGiftCoinCost(int price, int giftNum) {
        // A negative price counts as 0 and a giftNum below 1 as 1, and the long cast keeps the
        // product from overflowing int: price 50 with giftNum 0 costs 50.
        return (long) Math.max(price, 0) * Math.max(giftNum, 1);
    }

    /**
     * 判断 VIP 是否处于续费提醒窗口。
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long leftDays = vipExpireTime - System.currentTimeMillis();
        // The window here is three days, inclusive, and closes once expiry has passed.
        return leftDays > 0 && leftDays <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 把数据模型或展示状态格式化为页面文案。
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 计算当前等级进度百分比。
     */
    private int getLevelProgress(long currentValue, long currentLevelMin, long nextLevelMin) {
        long range = nextLevelMin - currentLevelMin;
        // An empty or inverted range counts as complete.
        if (range <= 0) {
            return 100;
        }

        long progress = currentValue - currentLevelMin;
        // Division truncates and the result is clamped to 0..100: value 150 between 100 and 300
        // gives 50 * 100 / 200 = 25; a value below the minimum gives 0.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    /**
     * 判断动态内容或资料字段是否完整，避免空内容提交。
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Without text a moment needs at least one image; with text only the 200-character
            // limit applies.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 计算下一页分页偏移量。
     */
    private int getNextPageOffset(int offset, int count) {
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * 把用户、房间或聊天标签格式化为展示文案。
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 把业务状态格式化为展示文案。
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 1000 / 60;
        // The online window here is ten minutes; minutes truncate, so 9 min 59 s still reads
        // "Online".
        if (min < 10) {
            return "Online";
        } else if (min < 60) {
            return "Active " + min + " min ago";
        } else if (min < 1440) {
            return "Active " + (min / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 手机号中间四位打码展示。
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first three and last four characters stay around "****": "13812345678" becomes
        // "138****5678". Null or shorter input is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断 VIP 是否已经过期。
     */
    public static boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired; one equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 按剩余毫秒时间计算 VIP 剩余天数。
     */
    public int calculateVipLeftDays(long expireTime) {
        long leftMills = expireTime - System.currentTimeMillis();
        if (leftMills <= 0) {
            return 0;
        }
        return (int) ((leftMills + 86_399_999L) / 86_400_000L);
    }

    /**
     * 把以分为单位的金额换算成元文本。
     */
    public String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100d);
        if (price.endsWith(".00")) {
            // Only a ".00" ending is stripped: 2000 gives "20" while 2050 keeps "20.50".
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 判断金币余额是否足够送礼。
     */
    public static boolean canAffordGift(long goldCoin, int num, int oneGoldCoin) {
        // The long cast keeps num times oneGoldCoin from overflowing int.
        return goldCoin >= num * (long) oneGoldCoin;
    }
}
