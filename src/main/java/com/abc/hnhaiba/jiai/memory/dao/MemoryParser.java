/*
 * Stateless helpers for profile and chat display text, input checks, chat ids, paging, thumbnail
 * links and image grid layout. The class has no fields, so each method is independent; the
 * time-based methods read the current clock on every call. Invalid or out-of-range input usually
 * returns an empty or default value instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The " | " separator appears only when both values are positive, so 170 and 60
                // give "170cm | 60kg".
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String formatLastActiveTime(long lastActiveTime) {

        long now = System.currentTimeMillis();
        // Partial minutes are dropped, so anything under 10 minutes counts as "Online" and 90
        // minutes gives "Active 1 h ago".
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 10) {
            return "Online";
        } else if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        } else if (diffMin < 24*60) {
            return "Active " + (diffMin / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative gives empty text, and 1000 or more gives "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static boolean checkSmsCode(String code) {
        // The code must be exactly 6 characters, each passing Character.isDigit, which also
        // accepts non-ASCII decimal digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // From one day on, the full date is shown in the default locale, without the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        // The cap of 5 per day is checked before the 30-second cooldown since the last greeting.
        if (dailyCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Example: 3725 seconds is 1 h, 2 min and 5 s, giving "1:02:05", while 65 seconds gives
        // "01:05"; negative input counts as 0.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or negative shows "0"; 1500 gives "1.5k" and 12345 gives "1.2w".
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

    public int getVipPackagePrice(int originPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // The clamped discount is multiplied before dividing, so 199 at 85 gives 169 after
        // truncation.
        return originPrice * safeDiscount / 100;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Checked after trimming: 2 to 20 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A send time of 0 or less is never recallable; otherwise recall is allowed up to and
        // including 5 minutes after sending.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public String formatMomentPublishTime(long timeMs) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMs);
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        // Days are compared only within one year, so a moment from 31 December seen on 1 January
        // shows the full date, not "yesterday".
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces, then text longer than 18 characters is cut and gets "...".
        return normalized.length() > 18 ? normalized.substring(0, 18) + "..." : normalized;
    }

    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // smaller id first, so both participants get the same id
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        }
        return uid2 + "_" + uid1;
    }


    private int getNextPageOffset(int currentOffset, int limit) {
        // Negatives count as 0, so offset 20 with limit 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't use up one of the 4 slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // The resize parameter joins with & if the link already has a query, otherwise with ?;
        // null, empty or a non-positive size returns the link unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    private boolean canAffordGift(long userCoin, int giftCount, int price) {
        // Long multiplication keeps large counts times price from overflowing int.
        long total = (long) giftCount * price;
        return userCoin >= total;
    }

    public static boolean canLoadMore(int currentListSize, int totalCount) {
        // A total of 0 or less means there is nothing more to load.
        return totalCount > 0 && currentListSize < totalCount;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image gets 1 column, 2 or 4 images get 2, and 3 or 5 and up get 3; 0 or negative
        // also gives 1.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    }
