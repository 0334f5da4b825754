/*
 * Presents profile, chat and VIP values as text: masked phones, body info, charm and wealth
 * counts, relative times, VIP days left and expiry dates. It also builds intimacy levels, private
 * chat ids and thumbnail URLs, and has validation and paging checks. Clock-based methods read
 * System.currentTimeMillis per call, and the rest use only their arguments. There are no fields
 * and no method calls another.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters; null or fewer than 7 characters are returned
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String formatCharmValue(long value) {
        // Negative values print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            double number = value / 1000.0;
            return String.format(Locale.US, "%.1fk", number);
        } else {
            double number = value / 1000000.0;
            return String.format(Locale.US, "%.1fm", number);
        }
    }

    public static String formatConversationTime(long timestamp) {
        long distance = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative distance and "just now". Up to a day, the text
        // counts whole minutes or hours, and older times use "MM/dd HH:mm" in the default locale
        // and zone.
        if (distance < 60 * 1000) {
            return "just now";
        }
        if (distance < 60 * 60 * 1000) {
            return (distance / (60 * 1000)) + " min ago";
        }
        if (distance < 24 * 60 * 60 * 1000) {
            return (distance / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 gives 1, one more gives 2,
        // and an expired time gives 0.
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private boolean isValidVerifyCode(String verifyCode) {
        // Needs exactly four characters, each accepted by Character.isDigit, which includes
        // non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Orders the two ids with String.compareTo so both sides get the same id: ("b", "a") and
        // ("a", "b") both give "a_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Printed in the default time zone, so the day shown can differ between devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    private static int getIntimacyLevel(int score) {
        // 亲密度等级阈值配置
        int[] levelThresholds = {10, 59, 280, 520, 1314};

        int level = 0;
        // Counts thresholds passed in order and stops at the first miss: 300 passes 10, 59 and 280
        // but not 520, giving 3. Below 10 gives 0, and 1314 or more gives 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String calculateMonthlyAverage(int totalGiftCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 gifts over 3 months gives "3.3"; zero or
        // negative months give "0".
        float average = totalGiftCount / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }


    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 检查动态发布的内容是否合法
     *
     * @param momentContent 动态文本内容
     * @param imageCount    动态附带的图片数量
     * @return 是否通过校验
     */
    private static boolean isMomentContentValid(String momentContent, int imageCount) {
        String contentStr = momentContent == null ? "" : momentContent.trim();

        // 如果动态没有文字，且没有附加图片，视为无效发布
        if (contentStr.isEmpty()) {
            return imageCount > 0;
        }

        // 限制动态文本的最大长度（140 字）
        return contentStr.length() <= 140;
    }


    private String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            double number = value / 1000.0;
            return String.format(Locale.US, "%.1fk", number);
        } else {
            double number = value / 1000000.0;
            return String.format(Locale.US, "%.1fm", number);
        }
    }


    protected int updatePraiseCount(int currentPraiseCount, boolean currentPraised) {
        if (currentPraised) {
            return currentPraiseCount + 1;
        }
        // The flag is the state after the toggle; removing a praise at 0 stays at 0.
        return Math.max(0, currentPraiseCount - 1);
    }


    public int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or size counts as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    public static String buildThumbnailUrl(String rawUrl, int requestWidth) {
        if (rawUrl == null || rawUrl.isEmpty() || requestWidth <= 0) {
            return rawUrl;
        }
        // Joins the width parameter with "&" if the URL already contains "?", else "?"; null,
        // empty or non-positive width returns the input.
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "x-oss-process=image/resize,w_" + requestWidth;
    }

    private static boolean canLoadMore(int loadedSize, int total) {
        if (total <= 0) {
            return false;
        }
        return loadedSize < total;
    }


    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2000 and 60000 pass, 1999 fails.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One or fewer images span 1, two or four span 2, and others span 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
