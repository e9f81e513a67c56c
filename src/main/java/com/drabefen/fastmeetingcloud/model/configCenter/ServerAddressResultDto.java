/*
 * Holds the config centre's answer as a tree: a list of results, each a type with its addresses,
 * and each address a url with a map of extra attributes. Only getters are declared, so a part the
 * answer lacks reads as null.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import java.util.List;
import java.util.Map;

/**
 * The config centre's answer: the addresses of each kind of server.
 */
public class ServerAddressResultDto {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String type;
        private List<Address> addresses;

        public String getType() {
            return type;
        }

        public List<Address> getAddresses() {
            return addresses;
        }

        public static class Address {
            private String url;
            private Map<String, Object> attrs;

            public String getUrl() {
                return url;
            }

            public Map<String, Object> getAttrs() {
                return attrs;
            }
        }
    }
}
