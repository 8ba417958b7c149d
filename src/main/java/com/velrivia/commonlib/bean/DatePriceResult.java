/*
 * Models a nested date-price response: a list of room types, each holding a list of room items,
 * each holding a list of price rows keyed by a booking date. Only the three list getters,
 * getRoomTypes, getRoomItems and getRoomItemPrices, guard against null. Each returns the stored
 * list when present and otherwise a fresh empty ArrayList that is never stored. All other getters
 * return their field unchanged: unset ints and doubles read 0, and unset Strings, Objects and the
 * roomTypeTrends list read null. Every setter stores the passed value or reference without copying
 * or checking it.
 */
package com.velrivia.commonlib.bean;

import java.util.ArrayList;
import java.util.List;

public class DatePriceResult {

    /**
     * Stays null until setRoomTypes runs; getRoomTypes hides that from callers but does not
     * replace it.
     */
    private List<RoomTypesBean> roomTypes;

    /**
     * Hands back the stored list itself, so changes made through the result also change this
     * object. Only when the field is null does it build a new empty list, and that list is
     * discarded after the call. Example: on a fresh instance, getRoomTypes().add(x) followed by
     * getRoomTypes().size() gives 0, because each call builds its own empty list. Call
     * setRoomTypes first to keep added items.
     */
    public List<RoomTypesBean> getRoomTypes() {
        return null == roomTypes ? new ArrayList<RoomTypesBean>() : roomTypes;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to it show through
     * getRoomTypes. Passing null brings back the empty-list fallback.
     */
    public void setRoomTypes(List<RoomTypesBean> roomTypes) {
        this.roomTypes = roomTypes;
    }

    /**
     * One room type: int identity fields, a name, two double prices, a status, a sell type, many
     * descriptive values typed as Object, and its room items. Its null handling matches the outer
     * class, where only getRoomItems substitutes an empty list.
     */
    public static class RoomTypesBean {

        /**
         * returnCode, returnMessage and dynFields are typed as Object and appear again on both
         * nested classes. Each level keeps its own values, so a value set on a room type is not
         * seen by its items or price rows. Check the runtime type before casting.
         */
        private Object returnCode;

        private Object returnMessage;
        private Object dynFields;

        /**
         * Its wildcard element type means items come back as Object. Unlike getRoomItems, its
         * getter can return null, so callers must check before looping.
         */
        private List<?> roomTypeTrends;

        private List<RoomItemsBean> roomItems;

        /**
         * A plain String that no method here reads, parses or builds; it only passes through
         * getJson and setJson.
         */
        private String json;


        /**
         * Primitive int, so it reads 0 until set, and a missing identify looks the same to callers
         * as a real 0. The same holds for sellType and both key fields.
         */
        private int identify;
        /**
         * fKey and the later fkey are two separate fields. getFKey and setFKey touch only fKey,
         * and getFkey and setFkey touch only fkey, so setting one leaves the other at its old
         * value.
         */
        private int fKey;
        private String name;
        private Object introduction;
        private Object image;
        /**
         * referencePrice and contractPrice are doubles that read 0.0 when unset and carry binary
         * rounding in arithmetic. For example, 0.1 + 0.2 evaluates to 0.30000000000000004, so
         * totals built from them need explicit rounding before display or equality checks.
         */
        private double referencePrice;
        private double contractPrice;
        private String status;
        private Object remark;
        /**
         * isticket through pictures, plus imConfirm, are typed as Object with no fixed content
         * type here. Callers must test with instanceof before casting, since a wrong cast throws
         * ClassCastException at run time.
         */
        private Object isticket;
        private Object area;
        private Object bedNum;
        private Object floor;
        private Object isAddBed;
        private Object isWindow;
        private Object isBalcony;
        private Object roomFacility;
        private Object pictures;
        private int sellType;
        private Object imConfirm;
        /**
         * Independent of fKey despite the near-identical name; nothing here keeps the two in step.
         */
        private int fkey;


        public Object getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(Object returnCode) {
            this.returnCode = returnCode;
        }

        public Object getReturnMessage() {
            return returnMessage;
        }

        public void setReturnMessage(Object returnMessage) {
            this.returnMessage = returnMessage;
        }

        public Object getDynFields() {
            return dynFields;
        }

        public void setDynFields(Object dynFields) {
            this.dynFields = dynFields;
        }

        public int getIdentify() {
            return identify;
        }

        public void setIdentify(int identify) {
            this.identify = identify;
        }

        /**
         * Reads fKey only; getFkey reads the other field.
         */
        public int getFKey() {
            return fKey;
        }

        public void setFKey(int fKey) {
            this.fKey = fKey;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getIntroduction() {
            return introduction;
        }

        public void setIntroduction(Object introduction) {
            this.introduction = introduction;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public double getReferencePrice() {
            return referencePrice;
        }

        public void setReferencePrice(double referencePrice) {
            this.referencePrice = referencePrice;
        }

        public double getContractPrice() {
            return contractPrice;
        }

        public void setContractPrice(double contractPrice) {
            this.contractPrice = contractPrice;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getIsticket() {
            return isticket;
        }

        public void setIsticket(Object isticket) {
            this.isticket = isticket;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getBedNum() {
            return bedNum;
        }

        public void setBedNum(Object bedNum) {
            this.bedNum = bedNum;
        }

        public Object getFloor() {
            return floor;
        }

        public void setFloor(Object floor) {
            this.floor = floor;
        }

        public Object getIsAddBed() {
            return isAddBed;
        }

        public void setIsAddBed(Object isAddBed) {
            this.isAddBed = isAddBed;
        }

        public Object getIsWindow() {
            return isWindow;
        }

        public void setIsWindow(Object isWindow) {
            this.isWindow = isWindow;
        }

        public Object getIsBalcony() {
            return isBalcony;
        }

        public void setIsBalcony(Object isBalcony) {
            this.isBalcony = isBalcony;
        }

        public Object getRoomFacility() {
            return roomFacility;
        }

        public void setRoomFacility(Object roomFacility) {
            this.roomFacility = roomFacility;
        }

        public Object getPictures() {
            return pictures;
        }

        public void setPictures(Object pictures) {
            this.pictures = pictures;
        }

        public int getSellType() {
            return sellType;
        }

        public void setSellType(int sellType) {
            this.sellType = sellType;
        }

        public Object getImConfirm() {
            return imConfirm;
        }

        public void setImConfirm(Object imConfirm) {
            this.imConfirm = imConfirm;
        }

        /**
         * Reads fkey only; getFKey reads the other field.
         */
        public int getFkey() {
            return fkey;
        }

        public void setFkey(int fkey) {
            this.fkey = fkey;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        /**
         * Returns the field exactly as stored, null included; there is no empty-list fallback for
         * this list.
         */
        public List<?> getRoomTypeTrends() {
            return roomTypeTrends;
        }

        public void setRoomTypeTrends(List<?> roomTypeTrends) {
            this.roomTypeTrends = roomTypeTrends;
        }

        /**
         * Follows the same rule as getRoomTypes: the stored list is returned for in-place edits.
         * When the field is null, a new empty ArrayList is returned and not kept, so items added
         * to it disappear.
         */
        public List<RoomItemsBean> getRoomItems() {
            return null == roomItems ? new ArrayList<RoomItemsBean>() : roomItems;
        }

        /**
         * Stores the reference without copying; passing null restores the empty-list fallback in
         * getRoomItems.
         */
        public void setRoomItems(List<RoomItemsBean> roomItems) {
            this.roomItems = roomItems;
        }


        /**
         * One bookable item under a room type: an id, names, bed type, policy, clearing form, item
         * type and status as Strings, a few Object-typed descriptors, and its price rows. String
         * getters here return null when unset; only getRoomItemPrices substitutes a default.
         */
        public static class RoomItemsBean {

            private Object returnCode;

            private Object returnMessage;
            private Object dynFields;
            /**
             * This roomItemId and the one on each price row are separate ints; nothing in these
             * classes checks that a row's id matches the item holding it.
             */
            private int roomItemId;
            private int identify;
            private String roomName;
            private String name;
            private String bedType;
            private Object bedBroad;
            private Object description;
            private String policy;
            private Object policyDesc;
            private String clearingForm;
            private Object currentDesc;
            private String itemType;
            private String status;
            private Object remark;
            private String json;

            /**
             * Null until setRoomItemPrices runs; its getter masks that with a throwaway empty
             * list.
             */
            private List<RoomItemPricesBean> roomItemPrices;


            public Object getReturnCode() {
                return returnCode;
            }

            public void setReturnCode(Object returnCode) {
                this.returnCode = returnCode;
            }

            public Object getReturnMessage() {
                return returnMessage;
            }

            public void setReturnMessage(Object returnMessage) {
                this.returnMessage = returnMessage;
            }

            public Object getDynFields() {
                return dynFields;
            }

            public void setDynFields(Object dynFields) {
                this.dynFields = dynFields;
            }

            public int getRoomItemId() {
                return roomItemId;
            }

            public void setRoomItemId(int roomItemId) {
                this.roomItemId = roomItemId;
            }

            public int getIdentify() {
                return identify;
            }

            public void setIdentify(int identify) {
                this.identify = identify;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBedType() {
                return bedType;
            }

            public void setBedType(String bedType) {
                this.bedType = bedType;
            }

            public Object getBedBroad() {
                return bedBroad;
            }

            public void setBedBroad(Object bedBroad) {
                this.bedBroad = bedBroad;
            }

            public Object getDescription() {
                return description;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public String getPolicy() {
                return policy;
            }

            public void setPolicy(String policy) {
                this.policy = policy;
            }

            public Object getPolicyDesc() {
                return policyDesc;
            }

            public void setPolicyDesc(Object policyDesc) {
                this.policyDesc = policyDesc;
            }

            public String getClearingForm() {
                return clearingForm;
            }

            public void setClearingForm(String clearingForm) {
                this.clearingForm = clearingForm;
            }

            public Object getCurrentDesc() {
                return currentDesc;
            }

            public void setCurrentDesc(Object currentDesc) {
                this.currentDesc = currentDesc;
            }

            public String getItemType() {
                return itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getJson() {
                return json;
            }

            public void setJson(String json) {
                this.json = json;
            }

            /**
             * Returns the stored list for direct edits, or a new empty ArrayList when the field is
             * null. That substitute is not stored, so anything added to it is lost.
             */
            public List<RoomItemPricesBean> getRoomItemPrices() {
                return null == roomItemPrices ? new ArrayList<RoomItemPricesBean>() : roomItemPrices;
            }

            /**
             * Stores the caller's list as is, without a copy.
             */
            public void setRoomItemPrices(List<RoomItemPricesBean> roomItemPrices) {
                this.roomItemPrices = roomItemPrices;
            }

            /**
             * One price row for one booking date. It holds market, front, sell, contract and
             * profit prices as doubles, available and booked counts as ints, and creation and
             * update times as longs. Per-row policy, clearing form, add-bed, on/off and confirm
             * settings are Strings.
             */
            public static class RoomItemPricesBean {

                private Object returnCode;

                private Object returnMessage;
                private Object dynFields;
                /**
                 * bookingDate, createDate and updateDate are longs that read 0 when unset. This
                 * class neither fixes their unit nor converts them.
                 */
                private long bookingDate;
                /**
                 * The five prices are independent fields and no setter derives one from another.
                 * Changing sellPrice or contractPrice leaves profitPrice as it was, so any
                 * relation between them has to be kept by the code that fills them.
                 */
                private double marketPrice;
                private double frontPrice;
                private double sellPrice;
                private double contractPrice;
                private double profitPrice;
                /**
                 * availableNum and bookedNum are separate ints, both 0 when unset; nothing here
                 * relates them or keeps either non-negative.
                 */
                private int availableNum;
                private int bookedNum;
                private long createDate;
                private long updateDate;
                private String createBy;
                private Object remark;
                private String policyId;
                private String clearingForm;
                /**
                 * profit is an Object and profitPrice a double; they are separate fields, and
                 * setting one leaves the other unchanged.
                 */
                private Object profit;
                private int roomItemId;
                /**
                 * isAddBed and imConfirm are Strings on this row but Objects on RoomTypesBean. The
                 * getters here already return String, while the room-type getters return Object
                 * values that must be type-checked before use.
                 */
                private String isAddBed;
                /**
                 * Holds its own value whatever isAddBed says; no method here reads isAddBed before
                 * using it.
                 */
                private double addBedPrice;
                /**
                 * onOff is a free String; its setter enforces no allowed values.
                 */
                private String onOff;
                private String imConfirm;
                private String json;

                public Object getReturnCode() {
                    return returnCode;
                }

                public void setReturnCode(Object returnCode) {
                    this.returnCode = returnCode;
                }

                public Object getReturnMessage() {
                    return returnMessage;
                }

                public void setReturnMessage(Object returnMessage) {
                    this.returnMessage = returnMessage;
                }

                public Object getDynFields() {
                    return dynFields;
                }

                public void setDynFields(Object dynFields) {
                    this.dynFields = dynFields;
                }

                public long getBookingDate() {
                    return bookingDate;
                }

                public void setBookingDate(long bookingDate) {
                    this.bookingDate = bookingDate;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getFrontPrice() {
                    return frontPrice;
                }

                public void setFrontPrice(double frontPrice) {
                    this.frontPrice = frontPrice;
                }

                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public double getContractPrice() {
                    return contractPrice;
                }

                public void setContractPrice(double contractPrice) {
                    this.contractPrice = contractPrice;
                }

                public double getProfitPrice() {
                    return profitPrice;
                }

                public void setProfitPrice(double profitPrice) {
                    this.profitPrice = profitPrice;
                }

                public int getAvailableNum() {
                    return availableNum;
                }

                public void setAvailableNum(int availableNum) {
                    this.availableNum = availableNum;
                }

                public int getBookedNum() {
                    return bookedNum;
                }

                public void setBookedNum(int bookedNum) {
                    this.bookedNum = bookedNum;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public String getCreateBy() {
                    return createBy;
                }

                public void setCreateBy(String createBy) {
                    this.createBy = createBy;
                }

                public Object getRemark() {
                    return remark;
                }

                public void setRemark(Object remark) {
                    this.remark = remark;
                }

                public String getPolicyId() {
                    return policyId;
                }

                public void setPolicyId(String policyId) {
                    this.policyId = policyId;
                }

                public String getClearingForm() {
                    return clearingForm;
                }

                public void setClearingForm(String clearingForm) {
                    this.clearingForm = clearingForm;
                }

                public Object getProfit() {
                    return profit;
                }

                public void setProfit(Object profit) {
                    this.profit = profit;
                }

                public int getRoomItemId() {
                    return roomItemId;
                }

                public void setRoomItemId(int roomItemId) {
                    this.roomItemId = roomItemId;
                }

                public String getIsAddBed() {
                    return isAddBed;
                }

                public void setIsAddBed(String isAddBed) {
                    this.isAddBed = isAddBed;
                }

                public double getAddBedPrice() {
                    return addBedPrice;
                }

                public void setAddBedPrice(double addBedPrice) {
                    this.addBedPrice = addBedPrice;
                }

                public String getOnOff() {
                    return onOff;
                }

                public void setOnOff(String onOff) {
                    this.onOff = onOff;
                }

                public String getImConfirm() {
                    return imConfirm;
                }

                public void setImConfirm(String imConfirm) {
                    this.imConfirm = imConfirm;
                }

                public String getJson() {
                    return json;
                }

                public void setJson(String json) {
                    this.json = json;
                }
            }
        }
    }
}
