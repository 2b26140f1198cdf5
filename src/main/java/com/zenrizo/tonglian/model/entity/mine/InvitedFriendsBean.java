/*
 * Declares no members of its own, so everything it offers comes from MyInviteUser.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class InvitedFriendsBean extends MyInviteUser {
}
