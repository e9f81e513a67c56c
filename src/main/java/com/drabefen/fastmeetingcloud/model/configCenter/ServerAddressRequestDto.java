package com.drabefen.fastmeetingcloud.model.configCenter;

/**
 * The config centre's request for the server addresses; it asks for all of them.
 */
public class ServerAddressRequestDto {
}
