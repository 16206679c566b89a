package com.netflix.nfgsdk.internal.graphql.data.d

/** The account requests' name for the avatar dimension enum ProfileAvatarDimension. */
typealias Exclusive = AvatarSize
