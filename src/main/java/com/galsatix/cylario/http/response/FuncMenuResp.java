package com.galsatix.cylario.http.response;

import java.util.List;

/**
 * Function menu of the home page (obj of loading_data_for_app): top-level menus, each with its
 * groups and their children.
 */
public class FuncMenuResp {
    private List<FuncListBean> funcList;

    public List<FuncListBean> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<FuncListBean> funcList) {
        this.funcList = funcList;
    }

    public static class FuncListBean {
        private String funcNo;
        private String name;
        private List<FuncGroupListBean.ChildrenListBean> childrenList;
        private List<FuncGroupListBean> funcGroupList;

        public String getFuncNo() {
            return funcNo;
        }

        public void setFuncNo(String funcNo) {
            this.funcNo = funcNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<FuncGroupListBean.ChildrenListBean> getChildrenList() {
            return childrenList;
        }

        public void setChildrenList(List<FuncGroupListBean.ChildrenListBean> childrenList) {
            this.childrenList = childrenList;
        }

        public List<FuncGroupListBean> getFuncGroupList() {
            return funcGroupList;
        }

        public void setFuncGroupList(List<FuncGroupListBean> funcGroupList) {
            this.funcGroupList = funcGroupList;
        }

        public static class FuncGroupListBean {
            private String id;
            private String name;
            private List<ChildrenListBean> childrenList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildrenListBean> getChildrenList() {
                return childrenList;
            }

            public void setChildrenList(List<ChildrenListBean> childrenList) {
                this.childrenList = childrenList;
            }

            public static class ChildrenListBean {
                private String id;
                private String name;
                private String funcNo;
                private String iconUrl;
                private String iconUrlGray;
                private String url;
                private String isValidateArea;
                private String sortNumber;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getFuncNo() {
                    return funcNo;
                }

                public void setFuncNo(String funcNo) {
                    this.funcNo = funcNo;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public String getIconUrlGray() {
                    return iconUrlGray;
                }

                public void setIconUrlGray(String iconUrlGray) {
                    this.iconUrlGray = iconUrlGray;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getIsValidateArea() {
                    return isValidateArea;
                }

                public void setIsValidateArea(String isValidateArea) {
                    this.isValidateArea = isValidateArea;
                }

                public String getSortNumber() {
                    return sortNumber;
                }

                public void setSortNumber(String sortNumber) {
                    this.sortNumber = sortNumber;
                }
            }
        }
    }
}
